// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** Spawn categories. */
public enum MobCategory {
    MISC
}
