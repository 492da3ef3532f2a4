/*
 * Places piano blocks in the server level and right-clicks them through click, which replays the
 * interaction on the client player and then on the server player. The tests then inspect the open
 * screen and the block on both sides. An empty-handed click on the piano should open
 * InstrumentSettingsScreen for "piano" with a 5c label in its grid. On a step, a held harp leaves
 * the block unchanged, while an empty hand advances it and wraps from the fifth step back to the
 * first. leave closes any screen and empties the hands after each test, because the game is
 * shared.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Using the piano opens its grid; an empty hand turns a piano step into the next one. */
class PianoBlockTest {
    @Test
    void usingThePianoOpensItsGrid() {
        TestGame.start();
        BlockPos pos = new BlockPos(-6, 64, 2);
        // Flag 3 tells Minecraft to update neighbours and send the change to clients, so the
        // client level gets the block too.
        Host.serverLevel.setBlock(pos, ModBlocks.PIANO.get().defaultBlockState(), 3);
        // Clears both sides' main hands before the click.
        TestGame.hold(null);
        click(pos);
        // start() returns the client that is already running; here it is used to read the screen
        // now open.
        InstrumentSettingsScreen screen = assertInstanceOf(InstrumentSettingsScreen.class, TestGame.start().screen);
        assertEquals("piano", screen.instrumentName);
        assertEquals("piano", ImmersiveScreenHandler.getCurrentInstrument());
        // frame() draws the open screen as text, and the grid must include a 5c label.
        assertTrue(TestGame.frame().contains("5c"));
        // Removed so that later tests sharing the level don't meet this block.
        Host.serverLevel.removeBlock(pos, false);
    }

    @Test
    void emptyHandTurnsAStepIntoTheNext() {
        TestGame.start();
        BlockPos pos = new BlockPos(-6, 64, 6);
        List<Block> steps = List.of(ModBlocks.PIANO_STEP_1.get(), ModBlocks.PIANO_STEP_2.get(), ModBlocks.PIANO_STEP_3.get(),
                ModBlocks.PIANO_STEP_4.get(), ModBlocks.PIANO_STEP_5.get());
        // Starts on the fifth step, so the first empty-handed click must wrap round to step one.
        Host.serverLevel.setBlock(pos, steps.get(4).defaultBlockState(), 3);
        TestGame.hold(ModItems.harpItem.get());
        click(pos);
        assertEquals(steps.get(4), Host.serverLevel.getBlockState(pos).getBlock()); // a full hand changes nothing
        TestGame.hold(null);
        // Trace: step 5 becomes 1, then 1 becomes 2, and so on up to 4 becoming 5. Iteration i
        // expects steps.get(i).
        for (int i = 0; i < 5; i++) {
            click(pos);
            assertEquals(steps.get(i), Host.serverLevel.getBlockState(pos).getBlock());
            // The client level must agree, so the change has to reach the client and not only the
            // server.
            assertEquals(steps.get(i), TestGame.start().level.getBlockState(pos).getBlock());
        }
        Host.serverLevel.removeBlock(pos, false);
    }

    @AfterEach
    void leave() {
        // Presses key 256 on any screen a test left open. The null check avoids calling into a
        // screen that isn't there.
        if (TestGame.start().screen != null) TestGame.press(256);
        TestGame.hold(null);
    }

    /** A right-click on the block's top, on the client and then on the server. */
    private static void click(BlockPos pos) {
        // Client first, then server, the same order the helper's comment gives.
        Host.rightClickBlock(TestGame.player(), InteractionHand.MAIN_HAND, pos, Direction.UP);
        Host.rightClickBlock(TestGame.serverPlayer(), InteractionHand.MAIN_HAND, pos, Direction.UP);
    }
}
