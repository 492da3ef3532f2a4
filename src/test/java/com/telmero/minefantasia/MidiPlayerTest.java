package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.Test;

/** The MIDI player block, and the rules of the MIDI loader it plays from. */
class MidiPlayerTest {
    // 480 ticks a quarter at 200000 us a quarter: 480 ticks = 200 ms
    private static final int[][] MELODY = {{60, 0}, {60, 0}, {64, 480}, {67, 960}};
    private static final int[][] BASS = {{48, 240}, {55, 720}};

    @Test
    void midiPlayerBlockClaimsListsPlaysLoopsAndSaves() throws Exception {
        var mc = TestGame.start();
        midiFile();
        BlockPos pos = TestGame.serverPlayer().blockPosition().offset(3, 0, 0);
        Host.serverLevel.setBlock(pos, ((Block) ModBlocks.midiPlayerBlock.get()).defaultBlockState(), 3);
        MidiBlockEntity server = (MidiBlockEntity) Host.serverLevel.getBlockEntity(pos);
        MidiBlockEntity client = assertInstanceOf(MidiBlockEntity.class, mc.level.getBlockEntity(pos));
        mc.level.tickBlockEntities();
        ServerPlayer bob = TestGame.nearby("Bob");

        // claimed, screen lists instruments (five a page), files, and the chosen file's tracks
        open(pos);
        assertEquals(TestGame.player().getUUID(), server.getOwner());
        assertEquals(5, column("Instruments").size());
        assertTrue(column("MIDI Files").contains("song.mid"));
        assertTrue(column("Tracks").isEmpty());
        clickOn("song.mid");
        assertEquals(List.of("0.null", "1.Melody", "2.Bass"), column("Tracks"));
        choose("1.Melody");
        clickOn("播放");
        assertNull(mc.screen);
        assertPlays("5c@0", "5e@200", "5g@400");

        // merged tracks
        open(pos);
        clickOn("2.Bass");
        clickOn("播放");
        assertPlays("5c@0", "4c@100", "5e@200", "4g@300", "5g@400");

        // Confirm (Bass dropped) binds without playing; redstone starts the owner's playback
        open(pos);
        clickOn("2.Bass");
        clickOn("确定");
        assertPlays();
        assertEquals(List.of(List.of("1.Melody"), List.of("1.Melody")), List.of(server.getSelectedTracks(), client.getSelectedTracks()));
        Host.serverLevel.setSignal(pos.east(), true);
        assertPlays("5c@0", "5e@200", "5g@400");
        Host.serverLevel.setSignal(pos.east(), false);

        // the loop toggle sends the notes through the server to nearby players
        open(pos);
        click(15, 15);
        assertTrue(server.isAllowSync());
        bob.receivedPayloads.clear();
        clickOn("播放");
        assertPlays("5c@0", "5e@200", "5g@400");
        assertEquals(List.of(60, 64, 67), TestGame.received(bob, InstrumentStatePayload.class).stream().map(InstrumentStatePayload::getNote).toList());

        // another player cannot use the claimed block; his client asks the server, which tells him
        Player bobClient = mc.level.getPlayerByUUID(bob.getUUID());
        Host.rightClickBlock(bobClient, InteractionHand.MAIN_HAND, pos, Direction.UP);
        assertNull(mc.screen);
        assertEquals(TestGame.player().getUUID(), client.getOwner());
        Host.injectFromClient(bob, new UuidRequestPacket(bob.getUUID()));
        assertEquals("This MIDI player is in use by another player.", bob.systemMessages.getLast().getString());

        // a client twin still holding an earlier pick takes the server's tracks in place of its own
        client.setSelectedTracks(new ArrayList<>(List.of("2.Bass")));
        Host.serverLevel.sendAllToClient();
        assertEquals(List.of("1.Melody"), client.getSelectedTracks());

        // selection, owner and sync flag survive save and load, and reach a fresh client twin
        server = new MidiBlockEntity(pos, server.getBlockState());
        server.loadWithComponents(new TagValueInput(Host.serverLevel.getBlockEntity(pos).saveWithFullMetadata(Level.REGISTRIES)));
        Host.serverLevel.setBlockEntity(server);
        mc.level.setBlockEntity(new MidiBlockEntity(pos, client.getBlockState()));
        Host.serverLevel.sendAllToClient();
        mc.level.tickBlockEntities();
        for (MidiBlockEntity be : List.of(server, (MidiBlockEntity) mc.level.getBlockEntity(pos))) {
            assertEquals(List.of("song.mid", "harp", "[1.Melody]", String.valueOf(TestGame.player().getUUID()), "true"),
                    List.of(be.getSelectedFile(), be.getSelectedInstrument(), be.getSelectedTracks().toString(), String.valueOf(be.getOwner()), String.valueOf(be.isAllowSync())));
        }

        // the rebuilt client plays; Stop ends it and clears the selection on both sides
        open(pos);
        clickOn("播放");
        TestGame.sounds().clearRecords();
        mc.level.tickBlockEntities();
        assertEquals(List.of("minefantasia:harp/5c"), TestGame.played());
        open(pos);
        clickOn("停止");
        assertPlays();
        assertNull(server.getSelectedFile());
        Host.serverLevel.removeBlock(pos, false);
        assertNull(mc.level.getBlockEntity(pos));
    }

    @Test
    void loaderPicksFormat1TracksByNameOrTrack1WithTheTempoTrackAndNoDuplicates() throws Exception {
        TestGame.start();
        Path file = midiFile();
        // a bare name picks by name; anything else falls back to track 1 (the block test plays "N." picks)
        for (String[] pick : new String[][]{{"Bass", "48 55"}, {"Piano", "60 64 67"}}) {
            MidiFileLoader.playMidiTrack(file, pick[0]);
            EventTrack track = MidiSequenceFactory.create(pick[0]);
            assertEquals(pick[1], noteOns(track), pick[0]);
            // tempo from track 0, resolution from the file
            assertEquals(List.of(200000, 480), List.of(track.getTempo(), track.getResolution()), pick[0]);
        }
    }

    private static String noteOns(EventTrack track) {
        return String.join(" ", track.getEvents().stream().filter(e -> e.getSound().getStatus() == 0x90)
                .map(e -> String.valueOf(e.getSound().getNote())).toList());
    }

    /** Format 1: an unnamed tempo track, then Melody (one note doubled) and Bass. */
    private static Path midiFile() throws Exception {
        Path file = TestGame.ROOT.resolve("midi/song.mid");
        if (Files.exists(file)) return file;
        Sequence seq = new Sequence(Sequence.PPQ, 480);
        seq.createTrack().add(new MidiEvent(new MetaMessage(0x51, new byte[]{0x03, 0x0D, 0x40}, 3), 0));
        for (Object[] spec : new Object[][]{{"Melody", MELODY}, {"Bass", BASS}}) {
            Track track = seq.createTrack();
            track.add(new MidiEvent(new MetaMessage(3, ((String) spec[0]).getBytes(), ((String) spec[0]).length()), 0));
            for (int[] n : (int[][]) spec[1]) {
                track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, n[0], 100), n[1]));
                track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, n[0], 0), n[1] + 120));
            }
        }
        MidiSystem.write(seq, 1, file.toFile());
        return file;
    }

    /** Right-click the block with an empty hand on both sides: the player screen opens. */
    private static void open(BlockPos pos) {
        TestGame.hold(null);
        Host.rightClickBlock(TestGame.serverPlayer(), InteractionHand.MAIN_HAND, pos, Direction.UP);
        Host.rightClickBlock(TestGame.player(), InteractionHand.MAIN_HAND, pos, Direction.UP);
        assertInstanceOf(MidiPlayerScreen.class, TestGame.start().screen);
    }

    /** Picks the track, then pages the instruments until the harp shows and picks it. */
    private static void choose(String track) {
        clickOn(track);
        for (int i = 0; i < 20 && !column("Instruments").contains("harp"); i++) clickOn("▶");
        clickOn("harp");
    }

    private static void clickOn(String text) {
        GuiGraphicsExtractor.Text t = TestGame.start().renderFrame(0, 0).texts().stream().filter(x -> x.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text));
        click(t.x() + 2, t.y() + 2);
    }

    /** A click; the buttons close the screen on press, so the release goes nowhere. */
    private static void click(double x, double y) {
        var mc = TestGame.start();
        mc.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        if (mc.screen != null) mc.screen.mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /** The entries drawn in the list under this title. */
    private static List<String> column(String title) {
        List<GuiGraphicsExtractor.Text> texts = TestGame.start().renderFrame(0, 0).texts();
        GuiGraphicsExtractor.Text head = texts.stream().filter(x -> x.text().equals(title)).findFirst().orElseThrow();
        return texts.stream().filter(x -> x.x() == head.x() + 5 && x.y() > head.y()).map(GuiGraphicsExtractor.Text::text).toList();
    }

    /** Ticks the client until the expected notes played (or 1 s passed): harp notes "note@ms", each in order and due time. */
    private static void assertPlays(String... expected) throws InterruptedException {
        var mc = TestGame.start();
        long start = System.currentTimeMillis();
        TestGame.sounds().clearRecords();
        List<String> heard = new ArrayList<>();
        while (System.currentTimeMillis() - start < (expected.length == 0 ? 300 : 1000) && heard.size() < expected.length + 1) {
            mc.level.tickBlockEntities();
            long at = System.currentTimeMillis() - start;
            for (int i = heard.size(); i < TestGame.played().size(); i++) heard.add(TestGame.played().get(i).replace("minefantasia:harp/", "") + "@" + at);
            Thread.sleep(5);
        }
        assertEquals(expected.length, heard.size(), heard.toString());
        for (int i = 0; i < expected.length; i++) {
            String[] want = expected[i].split("@"), got = heard.get(i).split("@");
            long due = Long.parseLong(want[1]), at = Long.parseLong(got[1]);
            assertEquals(want[0], got[0], heard.toString());
            assertTrue(at >= due - 20 && at <= due + 400, heard.toString());
        }
    }
}
