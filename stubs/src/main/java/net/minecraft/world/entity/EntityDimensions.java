// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** An entity's box size. */
public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }
}
