// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** Why an entity is created. */
public enum EntitySpawnReason {
    SPAWN_ITEM_USE, LOAD
}
