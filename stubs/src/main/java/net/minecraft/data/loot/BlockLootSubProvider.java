// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

/** Block loot: generate() fills the tables, which are handed out for the known blocks as blocks/<name>. */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Map<Block, LootTable> tables = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
    }

    protected abstract void generate();

    protected abstract Iterable<Block> getKnownBlocks();

    /** The block drops one of its own item. */
    protected void dropSelf(Block block) {
        tables.put(block, new LootTable(List.of(new LootTable.Pool(1, List.of(new LootTable.Entry(BuiltInRegistries.BLOCK.getKey(block), 1))))));
    }

    @Override
    public void generate(BiConsumer<Identifier, LootTable> output) {
        generate();
        for (Block block : getKnownBlocks()) {
            LootTable table = tables.get(block);
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (table != null) output.accept(Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()), table);
        }
    }
}
