/*
 * Launches one game shared by every test and offers helpers that act as the local player. start is
 * synchronized and lazy. Its first call wipes target/test-game, writes instrument presets,
 * per-player configs and the bard model and animation files under mods/minefantasia, then
 * launches. Later calls return the same Minecraft. Every other helper goes through start, so any
 * of them may be called first. Players from nearby are cached by name, so each joins only once per
 * JVM. The key, typing and click helpers act on whatever screen is open.
 */
package com.telmero.minefantasia;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Host;
import net.neoforged.fml.loading.Launcher;

/**
 * The game the tests play: one launch per test JVM into target/test-game, with a pack maker's
 * files dropped into mods/minefantasia before the start, then acting as the local player would.
 */
final class TestGame {
    /**
     * Resolved to an absolute path against the working directory when the class loads.
     */
    static final Path DIR = Path.of("target", "test-game").toAbsolutePath();
    static final Path ROOT = DIR.resolve("mods/minefantasia");
    /**
     * Joined players by name, filled and read only through nearby.
     */
    private static final Map<String, ServerPlayer> others = new HashMap<>();
    private static Minecraft mc;

    private TestGame() {}

    static synchronized Minecraft start() {
        // Returns the existing game. synchronized stops two threads from launching twice.
        if (mc != null) return mc;
        try {
            if (Files.exists(DIR)) {
                try (Stream<Path> files = Files.walk(DIR)) {
                    // Reverse order lists children before their parents, so each directory is
                    // already empty when it is deleted.
                    for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
                }
            }
            // One JSON per preset under ins/ followed by a folder for each instrument. The
            // custom_synth pair are the presets SynthEntityTest cycles through.
            write("ins/custom_piano/grand.json", "{\"name\":\"grand\",\"minOctave\":3,\"maxOctave\":5}");
            write("ins/custom_violin/solo.json", "{\"name\":\"solo\",\"minOctave\":3,\"maxOctave\":5,\"fadeDuration\":4}");
            write("ins/custom_piano/upright.json", "{\"name\":\"upright\",\"minOctave\":1,\"maxOctave\":3}");
            write("ins/custom_piano/upright.ogg", "");
            write("ins/custom_violin/broken.json", "{\"name\":\"broken\",\"minOctave\":3,\"maxOctave\":5}");
            write("ins/custom_synth/pad.json", "{\"name\":\"pad\",\"minOctave\":2,\"maxOctave\":4,\"fadeDuration\":6}");
            write("ins/custom_synth/lead.json", "{\"name\":\"lead\",\"minOctave\":3,\"maxOctave\":6,\"fadeDuration\":3}");
            // Bard's config picks the "bard" model files; Ghost's names a model that has none;
            // Broken's is empty.
            write(UUID.nameUUIDFromBytes("Bard".getBytes(StandardCharsets.UTF_8)) + ".json", "{\"key\":\"bard\"}");
            // Each config is named by the version-3 name-based UUID of a player name, so a given
            // name always maps to the same file.
            write(UUID.nameUUIDFromBytes("Ghost".getBytes(StandardCharsets.UTF_8)) + ".json", "{\"key\":\"ghost\"}");
            // Broken's config is empty.
            write(UUID.nameUUIDFromBytes("Broken".getBytes(StandardCharsets.UTF_8)) + ".json", "");
            // Four bones, all prefixed with bard., including an item bone for each hand.
            write("model/bard.geo.json", "{\"format_version\":\"1.12.0\",\"minecraft:geometry\":[{\"bones\":[{\"name\":\"bard.body\",\"pivot\":[0,24,0]},"
                    + "{\"name\":\"bard.head\",\"parent\":\"bard.body\",\"pivot\":[0,24,0]},{\"name\":\"bard.rightHandItem\",\"parent\":\"bard.body\",\"pivot\":[-6,13,0]},"
                    + "{\"name\":\"bard.leftHandItem\",\"parent\":\"bard.body\",\"pivot\":[6,13,0]}]}]}");
            // Animation names carry the bard. prefix; pianoPlay has a length, and the others loop.
            write("animation/bard.animation.json", "{\"format_version\":\"1.8.0\",\"animations\":{\"bard.idle\":{\"loop\":true},\"bard.walk\":{\"loop\":true},"
                    + "\"bard.swim\":{\"loop\":true},\"bard.piano\":{\"loop\":true},\"bard.pianoPlay\":{\"animation_length\":1}}}");
            // Launched only after every file is written.
            mc = Launcher.launch(DIR);
        } catch (Exception e) {
            // Wraps any failure as unchecked. mc stays null, so a later start call tries again
            // from the wipe.
            throw new IllegalStateException(e);
        }
        return mc;
    }

    /**
     * Creates missing parent folders; writeString replaces an existing file's text.
     */
    static void write(String path, String text) throws IOException {
        Path file = ROOT.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static LocalPlayer player() { return start().player; }

    /**
     * start first, so the game is running before Host.localServerPlayer is read.
     */
    static ServerPlayer serverPlayer() { start(); return Host.localServerPlayer; }

    /** Another player, logged in once, standing 5 blocks from the local player. */
    static ServerPlayer nearby(String name) {
        start();
        // The first call joins the player 5 blocks along x from the local player. Later calls
        // return the cached player wherever it now stands.
        return others.computeIfAbsent(name, n -> Launcher.joinPlayer(n, player().getX() + 5, player().getY(), player().getZ()));
    }

    /** Both sides of the local player hold the item in the main hand. */
    static void hold(Item item) {
        // A separate new stack for each side, so client and server never share one ItemStack.
        player().setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
    }

    /** Right-click with the held item, on the server and then on the client, as the game does. */
    static void use() {
        Host.useItem(serverPlayer(), InteractionHand.MAIN_HAND);
        Host.useItem(player(), InteractionHand.MAIN_HAND);
    }

    static void press(int key) { start().screen.keyPressed(new KeyEvent(key)); }

    static void release(int key) { start().screen.keyReleased(new KeyEvent(key)); }

    /**
     * Sends one character event per char, in order.
     */
    static void type(String text) { text.chars().forEach(c -> start().screen.charTyped(new CharacterEvent((char) c))); }

    static void click(double x, double y) {
        var screen = start().screen;
        // Press then release at the same point with button 0.
        screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        screen.mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /** The open screen drawn once, as text. */
    static String frame() { return start().renderFrame(0, 0).text(); }

    static SoundManager sounds() { return start().getSoundManager(); }

    /**
     * Every sound id the manager recorded since its records were last cleared, as namespace:path
     * strings.
     */
    static List<String> played() { return sounds().plays().stream().map(p -> p.id().toString()).toList(); }

    static <T> List<T> received(ServerPlayer player, Class<T> type) {
        // Keeps the payloads of the given class in the order they were received.
        return player.receivedPayloads.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
