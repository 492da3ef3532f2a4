package com.telmero.minefantasia;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * An instrument block whose registry id is the given name, so it must be registered under that
 * name. PianoBlock and the piano steps are built from it.
 */
public class InstrumentBlock extends Block {
    public InstrumentBlock(String name) {
        // Not a full cube, so it hides no neighbouring faces.
        super(BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minefantasia", name)))
                .noOcclusion());
    }
}
