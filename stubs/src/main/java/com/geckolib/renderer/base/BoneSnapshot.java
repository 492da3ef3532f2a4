// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.GeoBone;

/** The adjustable pose of one bone for one render pass: its rotation (radians). */
public final class BoneSnapshot {
    private float rotX, rotY, rotZ;

    public BoneSnapshot(GeoBone bone) {
        this.rotX = bone.getRotX();
        this.rotY = bone.getRotY();
        this.rotZ = bone.getRotZ();
    }

    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
}
