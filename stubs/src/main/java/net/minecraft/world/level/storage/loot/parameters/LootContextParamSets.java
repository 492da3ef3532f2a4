// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

/** Loot table kinds, written as each table's "type". */
public class LootContextParamSets {
    public static final String CHEST = "minecraft:chest";
    public static final String BLOCK = "minecraft:block";
}
