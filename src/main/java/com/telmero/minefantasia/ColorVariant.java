package com.telmero.minefantasia;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A PCB block in one colour. The name is the colour, and the registry id is "pcb_" followed by it.
 */
public class ColorVariant extends Block {
    public ColorVariant(String name) {
        super(BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minefantasia", "pcb_" + name))));
    }
}
