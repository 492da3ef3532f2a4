/*
 * Runs a client-only immersive mode for playing instruments through state shared in static flags.
 * Each guarded open method first requires that no session is active and a player exists. It then
 * marks the session active, records the instrument key, stops every sound, toggles the HUD, locks
 * cursor changes and centers the octave before it shows a screen. closeScreen undoes these steps
 * and clears all flags. While a session is active, the event handlers close it when no instrument
 * is held, pin the camera to the player's rotation and keep music silent.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

@EventBusSubscriber(modid = "minefantasia", value = Dist.CLIENT)
public class ImmersiveScreenHandler {
    /**
     * Set between a successful open and closeScreen. Every open method except openMidiPlayerScreen
     * returns early while it is set, so only one session runs at a time.
     */
    private static boolean active = false;
    /**
     * paused and musicSuppressed change only through their setters. Either one being true keeps
     * the tick check from closing the session.
     */
    private static boolean paused = false;
    private static boolean musicSuppressed = false;
    /**
     * Key of the instrument in use; closeScreen resets it to null.
     */
    private static String currentInstrument = null;
    public static String getCurrentInstrument() { return currentInstrument; }
    public static void setCurrentInstrument(String name) { currentInstrument = name; }
    public static void openScreenByName(String name, UUID uuid) {
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        active = true;
        currentInstrument = name;
        stopAllSounds();
        // The HUD is toggled rather than hidden, so closeScreen must toggle it back exactly once.
        // The active guard stops a second open from toggling it again.
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(false);
        // The octave is centered for the new key before the screen is constructed.
        NoteOctaveShifter.centerOctave(currentInstrument);
        Minecraft.getInstance().setScreenAndShow(new InstrumentSettingsScreen(Component.literal(""), currentInstrument, 0, uuid));
    }
    public static void openIndexedScreen(String instrumentName, int channel, UUID uuid) {
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        active = true;
        currentInstrument = instrumentName;
        stopAllSounds();
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(false);
        NoteOctaveShifter.centerOctave(currentInstrument);
        Minecraft.getInstance().setScreenAndShow(new InstrumentRequestToast(Component.literal(""), channel, currentInstrument, 0, uuid));
    }
    public static void openEntryScreen(CustomInstrumentEntity entity, UUID uuid) {
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        active = true;
        currentInstrument = entity.getInstrumentKey();
        stopAllSounds();
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(false);
        NoteOctaveShifter.centerOctave(currentInstrument);
        Minecraft.getInstance().setScreenAndShow(new SynthSelectorWidget(Component.literal(""), entity, 0, uuid));
    }
    public static void openPathScreen(DrumKitSettings instrument, UUID uuid) {
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        active = true;
        // The key joins the id and the sample folder. For example, id "piano" and folder "grand"
        // give "piano/grand".
        currentInstrument = instrument.getInstrumentId() + "/" + instrument.getSampleFolder();
        stopAllSounds();
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(false);
        NoteOctaveShifter.centerOctave(currentInstrument);
        if (instrument instanceof FluteSource flute) {
            Minecraft.getInstance().setScreenAndShow(new PresetSelectorWidget(Component.literal(""), flute, 0, uuid));
        }
        // This is a separate check, not an else. An instrument matching both types ends up showing
        // FileScreen.
        if (instrument instanceof FilePath violin) {
            Minecraft.getInstance().setScreenAndShow(new FileScreen(Component.literal(""), violin, 0, uuid));
        }
    }
    public static void openTypedScreen(DrumKitSettings instrument, UUID uuid) {
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        active = true;
        currentInstrument = instrument.getInstrumentId() + "/" + instrument.getSampleFolder();
        stopAllSounds();
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(false);
        NoteOctaveShifter.centerOctave(currentInstrument);
        // The pattern cases are tested in order, and the first matching type picks the screen.
        switch (instrument) {
            case CustomPianoInstrument customPianoInstrument -> {
                Minecraft.getInstance().setScreenAndShow(new SampleBankScreen(Component.literal(""), customPianoInstrument, 0, uuid));
            }
            case CustomHarpInstrument customHarpInstrument -> {
                Minecraft.getInstance().setScreenAndShow(new SoundVariantSelector(Component.literal(""), customHarpInstrument, 0, uuid));
            }
            case BanjoInstrument2 banjoInstrument -> {
                Minecraft.getInstance().setScreenAndShow(new GuitarScreen(Component.literal(""), banjoInstrument, 0, uuid));
            }
            case BassInstrument bassInstrument -> {
                Minecraft.getInstance().setScreenAndShow(new SampleLibraryScreen(Component.literal(""), bassInstrument, 0, uuid));
            }
            case DrumKit drumKit -> {
                Minecraft.getInstance().setScreenAndShow(new CycleSelectWidget(Component.literal(""), drumKit, 0, uuid));
            }
            case HarpInstrument2 kalimbaInstrument -> {
                Minecraft.getInstance().setScreenAndShow(new MidiSongListWidget(Component.literal(""), kalimbaInstrument, 0, uuid));
            }
            // Any other type shows no screen, but the session stays active with the HUD toggled
            // until closeScreen runs, for example from the tick check.
            default -> {
            }
        }
    }
    /**
     * Unlike the other openers, this one neither checks nor sets active, so the HUD, cursor and
     * playing sounds are left as they are.
     */
    public static void openMidiPlayerScreen(UUID uuid, MidiBlockEntity midiTile) {
        MidiFileLoader.scanMidiFiles();
        Minecraft.getInstance().setScreenAndShow(new MidiPlayerScreen(uuid, midiTile));
    }
    /**
     * Returning early when no session is active keeps this HUD toggle paired with the one made on
     * opening.
     */
    public static void closeScreen() {
        if (!active) return;
        Minecraft mc = Minecraft.getInstance();
        // All flags are cleared here, also when the player has left, so the next open starts with
        // paused and musicSuppressed both false.
        active = false;
        currentInstrument = null;
        paused = false;
        musicSuppressed = false;
        resumeSounds();
        mc.gui.hud.toggle();
        mc.getWindow().setAllowCursorChanges(true);
        // Without a player, the flags, sounds, HUD and cursor are still restored; only the
        // rotation step is skipped.
        if (mc.player == null) return;
        mc.player.setYRot(mc.player.getYRot());
        mc.player.setXRot(mc.player.getXRot());
    }
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // With no player present, an open session is closed and nothing else is checked.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            if (active) closeScreen();
            return;
        }
        // Leave the screen once the player stops holding an instrument, unless a flag keeps it open
        if (active) {
            ItemStack held = player.getMainHandItem();
            // For example, with an empty hand and both flags false, the session closes on this
            // tick. Setting either flag keeps it open.
            if (!(held.getItem() instanceof InstrumentItem) && !paused && !musicSuppressed) {
                closeScreen();
            }
        }
    }
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (active) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                event.setYaw(mc.player.getYRot());
                event.setPitch(mc.player.getXRot());
            }
        }
    }
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (active) {
            // Every sound event during a session stops any music already playing, not only events
            // for music.
            stopMusic();
            // Music that starts now is dropped as well.
            if (event.getSound() != null && event.getSound().getSource() == SoundSource.MUSIC) event.setSound(null);
        }
    }
    private static void stopMusic() {
        SoundManager manager = Minecraft.getInstance().getSoundManager();
        // Passing null as the sound id stops all sounds in the music source.
        manager.stop(null, SoundSource.MUSIC);
    }
    private static void resumeSounds() {
        Minecraft.getInstance().getSoundManager().resume();
    }
    private static void stopAllSounds() {
        Minecraft.getInstance().getSoundManager().stop();
    }
    /**
     * Setting this to true keeps the session open while no instrument is held; closeScreen resets
     * it to false.
     */
    public static void setPaused(boolean value) {
        paused = value;
    }
    public static void setMusicSuppressed(boolean suppressed) {
        musicSuppressed = suppressed;
    }
}
