/*
 * Data-generation loot provider that gives each listed block a loot table dropping the block
 * itself. getKnownBlocks reports every entry in the mod's BLOCKS register, so a new block needs a
 * line in generate as well.
 */
package com.telmero.minefantasia;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class ModBlockLootProvider extends BlockLootSubProvider {
    protected ModBlockLootProvider(HolderLookup.Provider registries) {
        // An empty set marks no items as explosion-resistant, and the default feature flags apply.
        super(Set.of(), FeatureFlags.DEFAULT_FLAGS,registries);
    }

    @Override
    protected void generate() {
        dropSelf(ModBlocks.pianoBlock.get());
        dropSelf(ModBlocks.pcbBlueBlock.get());
        dropSelf(ModBlocks.pcbGreenBlock.get());
        dropSelf(ModBlocks.pcbRedBlock.get());
        dropSelf(ModBlocks.pcbWhiteBlock.get());
        dropSelf(ModBlocks.pcbBlackBlock.get());
        dropSelf(ModBlocks.midiPlayerBlock.get());
    }

    @Override
    protected @NotNull Iterable<Block> getKnownBlocks() {
        // Resolves each deferred block holder to its block.
        return MineFantasia.BLOCKS.getEntries().stream().map(Holder::value).toList();
    }
}
