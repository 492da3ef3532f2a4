// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.cache.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** A baked geometry: its bone tree, looked up by bone name. */
public record BakedGeoModel(List<GeoBone> topLevelBones) {
    public Optional<GeoBone> getBone(String name) {
        return allBones().stream().filter(bone -> bone.getName().equals(name)).findFirst();
    }

    /** Every bone, parents before children. */
    public List<GeoBone> allBones() {
        List<GeoBone> bones = new ArrayList<>();
        collect(this.topLevelBones, bones);
        return bones;
    }

    private static void collect(List<GeoBone> from, List<GeoBone> into) {
        for (GeoBone bone : from) {
            into.add(bone);
            collect(bone.getChildBones(), into);
        }
    }
}
