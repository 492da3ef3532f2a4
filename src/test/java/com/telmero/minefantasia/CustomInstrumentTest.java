/*
 * Exercises custom instruments built from pack files in a running test game: the generated sound
 * definitions and registry, the selector screen each custom item opens, and sustained notes fading
 * after release. Both tests reach the shared game through TestGame.start(), drive it with held
 * items, key presses and clicks on drawn labels, and read back the recorded sounds. The after-each
 * hook closes any screen left open, empties the hand and ticks so released notes stop before the
 * next test.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Custom instruments from the pack maker's files in mods/minefantasia/ins. */
class CustomInstrumentTest {
    /**
     * The key both tests play; it sounds the c of the current base octave, e.g. 4c when the base
     * is 4.
     */
    private static final int A = GLFW.GLFW_KEY_A;

    @Test
    void customPianoAndViolinFromPackFiles() throws Exception {
        Minecraft mc = TestGame.start();
        String text = Files.readString(TestGame.ROOT.resolve("ins/custom.sounds.json"));
        JsonObject defs = JsonParser.parseString(text).getAsJsonObject();
        // grand 3..5, upright 1..3, solo 3..5: 12 notes an octave; broken.json lacks fadeDuration
        assertEquals(72, defs.keySet().stream().filter(k -> k.startsWith("custom_piano/")).count());
        assertEquals(36, defs.keySet().stream().filter(k -> k.startsWith("custom_violin/")).count());
        assertTrue(defs.has("custom_piano/grand/3c") && defs.has("custom_piano/upright/1c") && defs.has("custom_violin/solo/5b"));
        // The broken definition must leave no trace at all in the merged file, not merely lack
        // note entries.
        assertFalse(text.contains("broken"));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.fromNamespaceAndPath("minefantasia", "custom_violin/solo/4c")));
        assertFalse(BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.fromNamespaceAndPath("minefantasia", "custom_violin/broken/4c")));

        // The piano selector starts on one sub-instrument; its arrow switches to the other and recentres.
        TestGame.hold(ModItems.customPianoItem.get());
        TestGame.use();
        assertInstanceOf(SampleBankScreen.class, mc.screen);
        // Whichever sub the selector starts on, the arrow must reach the other, so the start order
        // is not assumed.
        String other = TestGame.frame().contains("grand") ? "upright" : "grand";
        clickText(">");
        assertTrue(TestGame.frame().contains(other));
        // Middle of the reached sub's range: grand spans 3..5 so 4, upright spans 1..3 so 2.
        int middle = other.equals("grand") ? 4 : 2;
        assertEquals(middle, NoteOctaveShifter.getBaseOctave());
        // Cleared so that played() holds only the note from this press.
        TestGame.sounds().clearRecords();
        TestGame.press(A);
        assertEquals(List.of("minefantasia:custom_piano/" + other + "/" + middle + "c"), TestGame.played());
        clickText("<"); // back to the first sub, as found
        TestGame.press(GLFW.GLFW_KEY_ESCAPE);

        // The violin's sustained selector: a held key sounds until released, then fades over 4 ticks.
        TestGame.hold(ModItems.customViolinItem.get());
        TestGame.use();
        assertInstanceOf(FileScreen.class, mc.screen);
        assertTrue(TestGame.frame().contains("solo"));
        TestGame.sounds().clearRecords();
        TestGame.press(A);
        assertEquals(List.of("minefantasia:custom_violin/solo/4c"), TestGame.played());
        var note = TestGame.sounds().plays().get(0).sound();
        // Twenty held ticks show the note keeps sounding while the key stays down.
        for (int i = 0; i < 20; i++) mc.tick();
        assertTrue(TestGame.sounds().isActive(note));
        TestGame.release(A);
        // Three ticks after release the 4-tick fade is still running; the fourth tick below ends
        // it.
        for (int i = 0; i < 3; i++) mc.tick();
        assertTrue(TestGame.sounds().isActive(note));
        mc.tick();
        assertFalse(TestGame.sounds().isActive(note));
        TestGame.press(GLFW.GLFW_KEY_ESCAPE);
    }

    /** Every custom item opens its own selector over its own subs; the eye round trip comes back to it. */
    @Test
    void eachCustomItemOpensItsOwnSelector() {
        Minecraft mc = TestGame.start();
        // Map.of has no fixed iteration order, so each entry is checked on its own, with the
        // instrument name as the failure message.
        Map<Item, Class<?>> selectors = Map.of(
                ModItems.customPianoItem.get(), SampleBankScreen.class,
                ModItems.customHarpItem.get(), SoundVariantSelector.class,
                ModItems.customKalimbaItem.get(), MidiSongListWidget.class,
                ModItems.customBanjoItem.get(), GuitarScreen.class,
                ModItems.customGuitarItem.get(), GuitarScreen.class,
                ModItems.customBassItem.get(), SampleLibraryScreen.class,
                ModItems.customDrumKitItem.get(), CycleSelectWidget.class,
                ModItems.customViolinItem.get(), FileScreen.class,
                ModItems.customFluteItem.get(), PresetSelectorWidget.class);
        for (var entry : selectors.entrySet()) {
            String type = ((InstrumentItem) entry.getKey()).instrumentName;
            TestGame.hold(entry.getKey());
            TestGame.use();
            assertInstanceOf(entry.getValue(), mc.screen, type);
            String track = ImmersiveScreenHandler.getCurrentInstrument();
            // The track is type/sub; cutting the type and its slash leaves the sub, e.g.
            // custom_piano/grand gives grand.
            String sub = track.substring(type.length() + 1);
            assertTrue(track.startsWith(type + "/") && InstrumentRegistry.getSubInstruments(type).contains(sub), track);
            assertTrue(TestGame.frame().contains(sub), type);
            // Two eye clicks go out to the other screen and back, which must land on the same
            // selector.
            clickText("👁");
            clickText("👁");
            assertInstanceOf(entry.getValue(), mc.screen, type);
            TestGame.sounds().clearRecords();
            TestGame.press(A);
            TestGame.release(A);
            // The sound id is the mod namespace, the track and the note A maps to, joined by
            // slashes.
            assertEquals("minefantasia:" + track + "/" + NoteOctaveShifter.getNote(A), TestGame.played().get(0), type);
            TestGame.press(GLFW.GLFW_KEY_ESCAPE);
            assertNull(mc.screen, type);
        }
    }

    @AfterEach
    void leave() {
        // A failed step may leave a screen open: Escape closes it, as a player would.
        if (TestGame.start().screen != null) TestGame.press(GLFW.GLFW_KEY_ESCAPE);
        TestGame.hold(null);
        for (int i = 0; i < 5; i++) TestGame.start().tick(); // released notes fade out
    }

    /** Clicks the drawn label, as a player clicks the button under it. */
    private static void clickText(String label) {
        // Renders a frame and takes the first text drawn with exactly this label, failing with the
        // label if none is drawn.
        GuiGraphicsExtractor.Text text = TestGame.start().renderFrame(0, 0).texts().stream()
                .filter(t -> t.text().equals(label)).findFirst().orElseThrow(() -> new AssertionError(label));
        // One pixel in from the text's corner, so the click falls inside the button drawn under
        // it.
        TestGame.click(text.x() + 1, text.y() + 1);
    }
}
