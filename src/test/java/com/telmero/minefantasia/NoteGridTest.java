package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Playing built-in instruments on the note grid, and its controls. */
class NoteGridTest {
    /** Opens the grid with the item in hand; Bob stands nearby with an empty inbox. */
    private static ServerPlayer open(Item item) {
        ServerPlayer bob = TestGame.nearby("Bob");
        bob.receivedPayloads.clear();
        TestGame.serverPlayer().receivedPayloads.clear();
        TestGame.sounds().clearRecords();
        TestGame.hold(item);
        TestGame.use();
        return bob;
    }

    private static void leave() { TestGame.press(GLFW_KEY_ESCAPE); }

    @AfterEach
    void emptyHand() { // a failed test must not leave its grid open for the next
        if (TestGame.start().screen != null) {
            ImmersiveScreenHandler.closeScreen();
            NoteOctaveShifter.reset();
            TestGame.start().setScreen(null);
        }
        TestGame.hold(null);
    }

    private static List<GuiGraphicsExtractor.Text> texts() { return TestGame.start().renderFrame(0, 0).texts(); }

    /** The octave / transpose counter left of the grid. */
    private static String counter() {
        return texts().stream().filter(t -> t.x() < 40 && t.y() == 426).findFirst().orElseThrow().text();
    }

    /** The note label of a grid cell. */
    private static String cell(int row, int col) {
        return texts().stream().filter(t -> t.x() == 200 + 74 * col && t.y() == 162 + 74 * row).findFirst().orElseThrow().text();
    }

    private static void press(int key, int times) {
        for (int i = 0; i < times; i++) TestGame.press(key);
    }

    private static UUID me() { return TestGame.player().getUUID(); }

    @Test
    void harpKeyPlaysItsNoteForNearbyPlayers() {
        TestGame.start();
        ServerPlayer bob = open(ModItems.harpItem.get());
        assertInstanceOf(InstrumentSettingsScreen.class, TestGame.start().screen);
        assertEquals(List.of("6c", "5c", "4c", "5"), List.of(cell(0, 0), cell(1, 0), cell(2, 0), counter()));
        TogglePacket playing = new TogglePacket(me(), PlayingStateStore.HARP_KEY, true);
        assertTrue(bob.receivedPayloads.contains(playing) && TestGame.serverPlayer().receivedPayloads.contains(playing));

        TestGame.press(GLFW_KEY_D);
        SoundManager.Play play = TestGame.sounds().plays().getLast();
        assertEquals("minefantasia:harp/5e", play.id().toString());
        assertEquals(TestGame.player().getX(), play.x());
        assertTrue(bob.receivedPayloads.contains(new SongSelectPacket(me(), "harp", "5e", GLFW_KEY_D)));
        assertTrue(bob.receivedPayloads.contains(new NameChangePacket(me(), "harpPlay")));
        // in playing mode a click on the bottom row under the hidden note input plays that cell
        TestGame.click(400, 330);
        assertEquals("minefantasia:harp/4f", TestGame.played().getLast());

        // the player leaves the world with the grid open; back in, the item opens it again
        var mc = TestGame.start();
        var player = mc.player;
        mc.player = null;
        mc.tick();
        mc.player = player;
        mc.setScreen(null);
        TestGame.use();
        assertInstanceOf(InstrumentSettingsScreen.class, mc.screen);
        leave();
    }

    @Test
    void violinNoteSoundsUntilReleasedThenFades() {
        TestGame.start();
        ServerPlayer bob = open(ModItems.violinItem.get());
        assertInstanceOf(InstrumentRequestToast.class, TestGame.start().screen);
        TestGame.press(GLFW_KEY_Q);
        assertEquals(List.of("minefantasia:violin/6c"), TestGame.played());
        for (int i = 0; i < 30; i++) TestGame.start().tick();
        assertEquals(1, TestGame.sounds().active().size());

        TestGame.release(GLFW_KEY_Q);
        for (int i = 0; i < 11; i++) TestGame.start().tick();
        assertTrue(TestGame.sounds().active().getFirst().getVolume() < 0.1f);
        TestGame.start().tick(); // the violin fades over 12 ticks
        assertTrue(TestGame.sounds().active().isEmpty());
        assertTrue(bob.receivedPayloads.contains(new SongSelectPacket(me(), "violin", "6c", GLFW_KEY_Q)));
        assertTrue(bob.receivedPayloads.contains(new SlotUpdatePacket(me(), GLFW_KEY_Q, 12)));
        assertTrue(bob.receivedPayloads.contains(new NameChangePacket(me(), "violinPlay")));
        leave();
    }

    @Test
    void gridControlsMoveRemapAndLeave() {
        TestGame.start();
        ServerPlayer bob = open(ModItems.drumKitItem.get()); // octaves 2..7, centred on 4
        assertTrue(bob.receivedPayloads.contains(new TogglePacket(me(), PlayingStateStore.DRUM_KIT_KEY, true)));
        assertEquals(List.of("4", "5c"), List.of(counter(), cell(0, 0)));
        press(GLFW_KEY_UP, 5);
        assertEquals(List.of("6", "7c"), List.of(counter(), cell(0, 0)));
        press(GLFW_KEY_DOWN, 5);
        assertEquals(List.of("3", "2c"), List.of(counter(), cell(2, 0)));

        // transpose: the counter stops where the shifter refuses, and moves back at once
        TestGame.press(GLFW_KEY_RIGHT);
        assertEquals("+0", counter());
        press(GLFW_KEY_DOWN, 15);
        assertEquals(List.of("-12", "1c"), List.of(counter(), cell(2, 0)));
        press(GLFW_KEY_UP, 70);
        assertEquals(List.of("+48", "8c"), List.of(counter(), cell(0, 0)));
        TestGame.press(GLFW_KEY_DOWN);
        assertEquals("+47", counter());
        TestGame.press(GLFW_KEY_LEFT);
        assertEquals("6", counter());

        // setting mode: select Q, type a note, Enter; then blank input keeps it
        TestGame.click(830, 455);
        assertTrue(TestGame.frame().contains("Setting mode"));
        TestGame.press(GLFW_KEY_Q);
        TestGame.click(400, 330);
        TestGame.type("5e");
        TestGame.press(GLFW_KEY_ENTER);
        assertEquals("5e", cell(0, 0));
        TestGame.press(GLFW_KEY_Q);
        TestGame.click(400, 330);
        TestGame.press(GLFW_KEY_ENTER);
        assertEquals("5e", cell(0, 0));
        TestGame.press(GLFW_KEY_A); // a note without its octave is refused: A gives the octave
        TestGame.click(400, 330);
        TestGame.type("c");
        TestGame.press(GLFW_KEY_ENTER);
        assertEquals("6", counter());
        TestGame.click(830, 455);
        TestGame.sounds().clearRecords();
        TestGame.press(GLFW_KEY_Q);
        assertEquals(List.of("minefantasia:drum_kit/5e"), TestGame.played());
        assertTrue(bob.receivedPayloads.contains(new NameChangePacket(me(), "drumKitPlay")));

        // the eye opens the options screen; its corner button comes back with the transpose count
        TestGame.click(830, 425);
        assertInstanceOf(OptionEditScreen.class, TestGame.start().screen);
        TestGame.click(830, 455);
        assertInstanceOf(InstrumentSettingsScreen.class, TestGame.start().screen);
        TestGame.press(GLFW_KEY_RIGHT);
        assertEquals("+47", counter());

        leave();
        assertNull(TestGame.start().screen);
        assertEquals("6c", NoteOctaveShifter.getNote(GLFW_KEY_Q));
        TogglePacket stopped = new TogglePacket(me(), PlayingStateStore.DRUM_KIT_KEY, false);
        assertTrue(bob.receivedPayloads.contains(stopped) && TestGame.serverPlayer().receivedPayloads.contains(stopped));
    }

    @Test
    void sustainedGridSettingModeAndKeyboardScreen() {
        TestGame.start();
        open(ModItems.hornItem.get()); // octaves 2..5, centred on 3
        assertEquals(List.of("3", "4c"), List.of(counter(), cell(0, 0)));
        // the note input lies over the bottom row: clicking it must not select the cell below
        TestGame.click(830, 455);
        TestGame.press(GLFW_KEY_Q);
        TestGame.click(400, 330);
        TestGame.type("3e");
        TestGame.press(GLFW_KEY_ENTER);
        assertEquals(List.of("3e", "2f"), List.of(cell(0, 0), cell(2, 3)));
        TestGame.click(830, 455);
        // in playing mode a click on the bottom row under the hidden note input plays that cell
        TestGame.click(400, 330);
        assertEquals(List.of("minefantasia:horn/2f"), TestGame.played());

        // the eye opens the keyboard screen, whose keys sound until released; its eye comes back.
        // A key held when either screen closes is let go: its note fades and it plays on the next.
        TestGame.press(GLFW_KEY_Q);
        TestGame.click(830, 425);
        assertInstanceOf(InstrumentKeyboardScreen.class, TestGame.start().screen);
        TestGame.press(GLFW_KEY_Q);
        TestGame.release(GLFW_KEY_Q);
        assertEquals(List.of("minefantasia:horn/2f", "minefantasia:horn/3e", "minefantasia:horn/3e"), TestGame.played());
        for (int i = 0; i < 10; i++) TestGame.start().tick(); // the horn fades over 10 ticks
        assertTrue(TestGame.sounds().active().isEmpty());
        TestGame.press(GLFW_KEY_Q);
        TestGame.click(830, 455);
        assertInstanceOf(InstrumentRequestToast.class, TestGame.start().screen);
        for (int i = 0; i < 10; i++) TestGame.start().tick();
        assertTrue(TestGame.sounds().active().isEmpty());
        TestGame.press(GLFW_KEY_Q);
        assertEquals(5, TestGame.played().size());
        leave();
    }

    @Test
    void subInstrumentNotesFromAnotherPlayer() {
        TestGame.start();
        ServerPlayer bob = TestGame.nearby("Bob");
        TestGame.sounds().stop();
        TestGame.sounds().clearRecords();
        // a custom sub-instrument's sound is main/sub/note: one-shot, then sustained on its channel
        Host.injectFromClient(bob, new NoteSendPacket(0, BlockPos.ZERO, bob.getUUID(), "solo", 60, 0.5f, -1));
        Host.injectFromClient(bob, new NoteSendPacket(1, BlockPos.ZERO, bob.getUUID(), "solo", 62, 1f, 4));
        Host.injectFromClient(bob, new NoteSendPacket(1, BlockPos.ZERO, bob.getUUID(), "violin", 64, 1f, 12));
        Host.injectFromClient(bob, new NoteSendPacket(0, BlockPos.ZERO, bob.getUUID(), "solo", 200, 1f, -1));
        assertEquals(List.of("minefantasia:custom_violin/solo/5c", "minefantasia:custom_violin/solo/5d", "minefantasia:violin/5e"),
                TestGame.played());
        assertEquals(bob.getX(), TestGame.sounds().plays().get(1).x());

        // the release comes back as a slot update and fades the note over its channel
        TestGame.start().tick();
        Host.injectFromClient(bob, new NoteSendPacket(2, BlockPos.ZERO, bob.getUUID(), "solo", 62, 0f, 4));
        for (int i = 0; i < 3; i++) TestGame.start().tick();
        assertEquals(2, TestGame.sounds().active().size());
        TestGame.start().tick();
        assertEquals(1, TestGame.sounds().active().size());
        Host.injectFromClient(bob, new NoteSendPacket(2, BlockPos.ZERO, bob.getUUID(), "violin", 64, 0f, 0));
        assertTrue(TestGame.sounds().active().isEmpty());

        // a custom synth key from another player's grid (track main/sub) sounds sustained here
        Host.injectFromClient(bob, new SongSelectPacket(bob.getUUID(), "custom_synth/pad", "4c", 81));
        TestGame.start().tick();
        assertEquals("minefantasia:custom_synth/pad/4c", TestGame.played().getLast());
        assertEquals(1, TestGame.sounds().active().size());
        Host.injectFromClient(bob, new NoteSendPacket(2, BlockPos.ZERO, bob.getUUID(), "pad", 81, 0f, 0));
    }
}
