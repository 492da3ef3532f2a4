// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;

/** Gives loot tables by id (e.g. minefantasia:chests/concert_hall). */
public interface LootTableSubProvider {
    void generate(BiConsumer<Identifier, LootTable> output);
}
