/*
 * A data generation sub-provider that emits one loot table, built from one weighted entry per
 * instrument item and a single pool with 2 rolls.
 */
package com.telmero.minefantasia;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;

/** Chest loot of the concert hall: two rolls over the mod's built-in instruments. */
public class SynthChestLoot implements LootTableSubProvider {
    /**
     * The namespace is written out literally, not taken from MineFantasia.MODID; any lookup of
     * this table must use the same id.
     */
    public static final Identifier CONCERT_HALL_CHEST = Identifier.fromNamespaceAndPath("minefantasia", "chests/concert_hall");

    @Override
    public void generate(BiConsumer<Identifier, LootTable> output) {
        // The common instruments weigh 10, the rarer horn, drum kit and synths 3.
        List<LootTable.Entry> entries = Stream.concat(
                Stream.of(ModItems.harpItem, ModItems.kalimbaItem, ModItems.violinItem, ModItems.fluteItem,
                        ModItems.guitarItem, ModItems.bassItem, ModItems.banjoItem).map(item -> new LootTable.Entry(item.getId(), 10)),
                Stream.of(ModItems.hornItem, ModItems.drumKitItem, ModItems.middleAgeSynthItem, ModItems.happyDaySynthItem,
                        ModItems.fluteSynthItem).map(item -> new LootTable.Entry(item.getId(), 3))).toList();
        // As relative weights, the seven common items total 70 and the five rarer ones 15. A given
        // common item therefore has a chance of 10/85 on each roll, and a rarer one 3/85.
        output.accept(CONCERT_HALL_CHEST, new LootTable(List.of(new LootTable.Pool(2, entries))));
    }
}
