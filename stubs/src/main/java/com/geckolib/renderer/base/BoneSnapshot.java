// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.GeoBone;

/** The adjustable pose of one bone for one render pass: rotation (radians) and offset (model units). */
public final class BoneSnapshot {
    private final GeoBone bone;
    private float rotX, rotY, rotZ, posX, posY, posZ;

    public BoneSnapshot(GeoBone bone) {
        this.bone = bone;
        this.rotX = bone.getRotX();
        this.rotY = bone.getRotY();
        this.rotZ = bone.getRotZ();
    }

    public GeoBone getBone() { return this.bone; }
    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }
    public float getPosX() { return this.posX; }
    public float getPosY() { return this.posY; }
    public float getPosZ() { return this.posZ; }
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }
    public void setPos(float x, float y, float z) { this.posX = x; this.posY = y; this.posZ = z; }
}
