package com.telmero.minefantasia;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static fields queue every block on the shared MineFantasia.BLOCKS register when this class is
 * initialised. Each name must match the id the block sets in its own properties.
 */
public class ModBlocks {
    private static final DeferredRegister.Blocks blockRegister = MineFantasia.BLOCKS;

    public static final DeferredBlock<Block> pianoBlock = blockRegister.register("piano", PianoBlock::new);
    // The same holder under the name InteractEvents uses.
    public static final DeferredBlock<Block> PIANO = pianoBlock;
    // Piano variants an empty hand cycles through; they have no items.
    public static final DeferredBlock<Block> PIANO_STEP_1 = blockRegister.register("piano_step_1", () -> new InstrumentBlock("piano_step_1"));
    public static final DeferredBlock<Block> PIANO_STEP_2 = blockRegister.register("piano_step_2", () -> new InstrumentBlock("piano_step_2"));
    public static final DeferredBlock<Block> PIANO_STEP_3 = blockRegister.register("piano_step_3", () -> new InstrumentBlock("piano_step_3"));
    public static final DeferredBlock<Block> PIANO_STEP_4 = blockRegister.register("piano_step_4", () -> new InstrumentBlock("piano_step_4"));
    public static final DeferredBlock<Block> PIANO_STEP_5 = blockRegister.register("piano_step_5", () -> new InstrumentBlock("piano_step_5"));
    public static final DeferredBlock<Block> pcbWhiteBlock = blockRegister.register("pcb_white", WhiteKeyColor::new);
    public static final DeferredBlock<Block> pcbBlackBlock = blockRegister.register("pcb_black", BlackColorVariant::new);
    public static final DeferredBlock<Block> pcbGreenBlock = blockRegister.register("pcb_green", () -> new ColorVariant("green"));
    public static final DeferredBlock<Block> pcbRedBlock = blockRegister.register("pcb_red", () -> new ColorVariant("red"));
    public static final DeferredBlock<Block> pcbBlueBlock = blockRegister.register("pcb_blue", () -> new ColorVariant("blue"));
    public static final DeferredBlock<Block> midiPlayerBlock = blockRegister.register("midi_player", MidiPlayerBlock::new);

    /**
     * Only logs, but calling it forces this class to initialise, which queues every field above.
     */
    public static void register() {
        MineFantasia.LOGGER.info("Registering Blocks for MineFantasia...");
    }
}
