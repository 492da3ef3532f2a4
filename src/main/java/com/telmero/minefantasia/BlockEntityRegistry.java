/*
 * Registers the MIDI player's block entity type, tied to ModBlocks.midiPlayerBlock, in the mod's
 * shared deferred register. The entry is added when this class's static field initializes, so
 * register() only has to touch the class and log.
 */
package com.telmero.minefantasia;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityRegistry {
    private static final DeferredRegister<BlockEntityType<?>> blockEntities = MineFantasia.BLOCK_ENTITY_TYPE;

    public static final Supplier<BlockEntityType<MidiBlockEntity>> midiPlayerEntity = blockEntities.register(
            "midi_player_entity",
            () -> new BlockEntityType<>(MidiBlockEntity::new, true, ModBlocks.midiPlayerBlock.get())
    );

    public static void register() {
        MineFantasia.LOGGER.info("Registering Block Entities for MineFantasia...");
    }
}
