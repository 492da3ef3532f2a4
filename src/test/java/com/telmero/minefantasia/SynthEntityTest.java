/*
 * Places synth entities by using a synth item on a block top through place, which replays the
 * click on client and server and returns the one entity the server gained. use interacts with the
 * client copy of that entity to open its screen. The tests then check the screen type, the current
 * instrument, the custom synth's preset cycling, and the note its grid plays. The last test
 * pushes, ticks and moves each synth and then hurts it, expecting no movement and no damage.
 * remove and leave clean up, since every test shares the level.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A synth item places its entity; using the entity opens its screen; it stays put, unharmed. */
class SynthEntityTest {
    @Test
    void synthItemPlacesEntityWhoseUseOpensItsScreen() {
        TestGame.start();
        Entity synth = place(ModItems.fluteSynthItem.get(), new BlockPos(3, 64, 3));
        // Clicking the top of block (3,64,3) puts the entity at the block's centre, x+0.5 and
        // z+0.5, standing on it at y+1 = 65.
        assertEquals(new Vec3(3.5, 65, 3.5), synth.position());
        use(synth);
        InstrumentRequestToast screen = assertInstanceOf(InstrumentRequestToast.class, TestGame.start().screen);
        assertEquals("flute_synth", ImmersiveScreenHandler.getCurrentInstrument());
        assertEquals("flute_synth", screen.instrument);
        // The flute synth's screen exposes a channel value of 2.
        assertEquals(2, screen.channel); // the flute synth's fade duration
        remove(synth);
    }

    @Test
    void customSynthScreenCyclesPresets() {
        TestGame.start();
        Entity synth = place(ModItems.customSynthItem.get(), new BlockPos(6, 64, 3));
        use(synth);
        SynthSelectorWidget screen = assertInstanceOf(SynthSelectorWidget.class, TestGame.start().screen);
        // The custom_synth presets come from the files TestGame writes (pad and lead). copyOf
        // gives a fixed order to index by.
        List<String> presets = List.copyOf(InstrumentRegistry.getSubInstruments("custom_synth"));
        assertTrue(texts().contains(presets.get(0)));
        // ">" moves to the next preset, and the current instrument becomes custom_synth/ followed
        // by that preset.
        clickText(">");
        assertEquals("custom_synth/" + presets.get(1), ImmersiveScreenHandler.getCurrentInstrument());
        assertEquals("custom_synth/" + presets.get(1), screen.instrument);
        assertEquals(InstrumentRegistry.getFadeDuration(presets.get(1)), screen.channel);
        assertTrue(texts().contains(presets.get(1)));
        // the grid recentres on the chosen preset's range: A plays its middle octave
        int min = InstrumentRegistry.getMinOctave(presets.get(1)), max = InstrumentRegistry.getMaxOctave(presets.get(1));
        // Clears earlier records, so played() lists only this key's sound.
        TestGame.sounds().clearRecords();
        TestGame.press(65);
        assertEquals(List.of("minefantasia:custom_synth/" + presets.get(1) + "/" + ((max - min) / 2 + min) + "c"), TestGame.played());
        TestGame.release(65);
        // "<" goes back to the first preset.
        clickText("<");
        assertEquals("custom_synth/" + presets.get(0), screen.instrument);
        remove(synth);
    }

    @Test
    void synthsNeverMoveNorTakeDamage() {
        TestGame.start();
        // Each synth type is placed on the same block in turn and removed before the next one is
        // placed.
        for (Item item : List.of(ModItems.middleAgeSynthItem.get(), ModItems.customSynthItem.get())) {
            Entity synth = place(item, new BlockPos(9, 64, 3));
            Vec3 at = synth.position();
            // A push, a set velocity, a server tick and a client move together cover the ways the
            // entity could be shifted.
            synth.push(1, 0, 0);
            synth.setDeltaMovement(0.5, 0.3, 0);
            Host.serverLevel.tickEntities();
            synth.move();
            assertEquals(at, synth.position(), item.toString());
            // hurt returns false when no damage is applied.
            assertFalse(synth.hurt(new DamageSource("player", TestGame.serverPlayer()), 10f), item.toString());
            remove(synth);
        }
    }

    @AfterEach
    void leave() {
        if (TestGame.start().screen != null) TestGame.press(256);
        TestGame.hold(null);
    }

    /** Uses the item on the top of the block, on the client and then on the server; returns the new server entity. */
    private static Entity place(Item item, BlockPos pos) {
        TestGame.hold(item);
        // Snapshot of the server's entities; after the click, the difference is what the placement
        // added.
        List<Entity> before = List.copyOf(Host.serverLevel.getAllEntities());
        Host.rightClickBlock(TestGame.player(), InteractionHand.MAIN_HAND, pos, Direction.UP);
        Host.rightClickBlock(TestGame.serverPlayer(), InteractionHand.MAIN_HAND, pos, Direction.UP);
        List<Entity> added = new ArrayList<>(Host.serverLevel.getAllEntities());
        added.removeAll(before);
        // Exactly one new entity: none, or more than one, fails here.
        assertEquals(1, added.size());
        assertTrue(TestGame.serverPlayer().getMainHandItem().isEmpty()); // the item is used up
        // Clears both hands before returning.
        TestGame.hold(null);
        return added.get(0);
    }

    private static void use(Entity synth) {
        // The Entity returned by place lives in the server level, so its client copy is looked up
        // by UUID for the interaction.
        Host.interactEntity(TestGame.player(), InteractionHand.MAIN_HAND, TestGame.start().level.getEntity(synth.getUUID()));
    }

    private static void remove(Entity synth) {
        // Both copies are discarded: the client one found by UUID, then the server one.
        TestGame.start().level.getEntity(synth.getUUID()).discard();
        synth.discard();
    }

    private static List<String> texts() {
        // Draws the open screen with the mouse at (0,0) and collects each drawn text.
        return TestGame.start().renderFrame(0, 0).texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    private static void clickText(String label) {
        // Clicks the first drawn text equal to label at its drawn position. orElseThrow fails the
        // test if the label is not on screen.
        GuiGraphicsExtractor.Text text = TestGame.start().renderFrame(0, 0).texts().stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow();
        TestGame.click(text.x(), text.y());
    }
}
