// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.cache.model;

import java.util.ArrayList;
import java.util.List;
import org.jspecify.annotations.Nullable;

/** A baked bone: name, parent, children, pivot (model units, as in the file) and rest rotation (radians). */
public final class GeoBone {
    private final String name;
    private final @Nullable GeoBone parent;
    private final List<GeoBone> children = new ArrayList<>();
    private final float pivotX, pivotY, pivotZ;
    private final float rotX, rotY, rotZ;

    public GeoBone(String name, @Nullable GeoBone parent, float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
        this.name = name;
        this.parent = parent;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        if (parent != null)
            parent.children.add(this);
    }

    public String getName() { return this.name; }
    public @Nullable GeoBone getParent() { return this.parent; }
    public List<GeoBone> getChildBones() { return this.children; }
    public float getPivotX() { return this.pivotX; }
    public float getPivotY() { return this.pivotY; }
    public float getPivotZ() { return this.pivotZ; }
    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }

    @Override
    public String toString() {
        return "GeoBone{" + this.name + "}";
    }
}
