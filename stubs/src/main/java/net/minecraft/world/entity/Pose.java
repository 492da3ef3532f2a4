// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** Body poses. */
public enum Pose {
    STANDING, CROUCHING
}
