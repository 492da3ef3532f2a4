/*
 * Boots the test game and checks the main class's startup work. The harp item and MIDI block
 * entity type must sit under their ids, the item, block and entity type registries must have fixed
 * sizes, and a harp sound must be registered. Under the mod folder, the example instrument files,
 * the merged sound file, the MIDI folder and the player model files must exist.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

/** The launcher boots the main class, which registers the content and creates the folders. */
class LoadTest {
    @Test
    void launchRegistersContentAndCreatesFolders() {
        TestGame.start();
        assertEquals(ModItems.harpItem.get(), BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minefantasia", "harp")));
        // Whole-registry counts, so any added or dropped registration shifts them.
        assertEquals(29, BuiltInRegistries.ITEM.size());
        assertEquals(12, BuiltInRegistries.BLOCK.size());
        assertEquals(4, BuiltInRegistries.ENTITY_TYPE.size());
        assertEquals(BlockEntityRegistry.midiPlayerEntity.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("minefantasia", "midi_player_entity")));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.fromNamespaceAndPath("minefantasia", "harp/5c")));
        for (String folder : new String[]{"custom_flute", "custom_harp", "custom_kalimba", "custom_banjo", "custom_bass", "custom_guitar", "custom_drum_kit"}) {
            // substring(7) strips "custom_", e.g. custom_drum_kit expects example_drum_kit.json.
            assertTrue(Files.exists(TestGame.ROOT.resolve("ins/" + folder + "/example_" + folder.substring(7) + ".json")), folder);
        }
        assertTrue(Files.exists(TestGame.ROOT.resolve("ins/custom.sounds.json")));
        for (String dir : new String[]{"midi", "model/player.geo.json", "texture/player.png", "animation/player.animation.json"}) {
            assertTrue(Files.exists(TestGame.ROOT.resolve(dir)), dir);
        }
    }
}
