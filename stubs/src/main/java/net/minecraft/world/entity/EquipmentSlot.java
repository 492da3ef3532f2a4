// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** Equipment slots. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND
}
