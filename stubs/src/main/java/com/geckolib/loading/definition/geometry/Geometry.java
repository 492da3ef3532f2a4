// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.loading.definition.geometry;

import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** A geometry file as read by gson: the format version and the bones of each geometry (cubes are not kept). */
public record Geometry(@SerializedName("format_version") @Nullable String formatVersion,
                       @SerializedName("minecraft:geometry") @Nullable List<Definition> definitions) {
    public static final Gson GSON = new Gson();

    public record Definition(@Nullable List<Bone> bones) {}

    public record Bone(String name, @Nullable String parent, float @Nullable [] pivot, float @Nullable [] rotation) {}

    /** Bakes the first geometry's bones into a tree (parents may follow their children in the file). */
    public BakedGeoModel bake(Identifier location) {
        List<Bone> bones = this.definitions == null || this.definitions.isEmpty() || this.definitions.getFirst().bones() == null ? List.of() : this.definitions.getFirst().bones();
        Map<String, Bone> byName = new HashMap<>();
        for (Bone bone : bones)
            byName.put(bone.name(), bone);
        Map<String, GeoBone> baked = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (Bone bone : bones)
            bakeBone(bone, byName, baked, top);
        return new BakedGeoModel(top);
    }

    private static GeoBone bakeBone(Bone bone, Map<String, Bone> byName, Map<String, GeoBone> baked, List<GeoBone> top) {
        GeoBone done = baked.get(bone.name());
        if (done != null)
            return done;
        Bone parentDef = bone.parent() == null ? null : byName.get(bone.parent());
        GeoBone parent = parentDef == null ? null : bakeBone(parentDef, byName, baked, top);
        float[] p = bone.pivot() == null ? new float[3] : bone.pivot();
        float[] r = bone.rotation() == null ? new float[3] : bone.rotation();
        GeoBone result = new GeoBone(bone.name(), parent, p[0], p[1], p[2],
                (float) Math.toRadians(r[0]), (float) Math.toRadians(r[1]), (float) Math.toRadians(r[2]));
        if (parent == null)
            top.add(result);
        baked.put(bone.name(), result);
        return result;
    }
}
