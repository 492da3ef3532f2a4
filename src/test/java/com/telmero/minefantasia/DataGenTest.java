/*
 * Runs data generation into a folder under the test game's directory and checks what it writes.
 * Each registered item must get a model and a recipe, and each block that has an item must get a
 * loot table. The concert hall needs its structure, structure set, start template pool and chest
 * loot. Recipe and loot files must name their own id.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.data.loading.DatagenModLoader;

import org.junit.jupiter.api.Test;

/** The client data run writes item models, recipes, the concert hall worldgen and loot tables. */
class DataGenTest {
    @Test
    void clientDataRunWritesModelsRecipesWorldgenAndLoot() throws IOException {
        TestGame.start();
        Path out = TestGame.DIR.resolve("generated");
        DatagenModLoader.runDatagen(out);
        Path assets = out.resolve("assets/minefantasia");
        Path data = out.resolve("data/minefantasia");
        for (var item : MineFantasia.ITEMS.getEntries()) {
            String name = item.getId().getPath();
            assertTrue(Files.exists(assets.resolve("models/item/" + name + ".json")), name);
            // The recipe must contain its item's quoted id, e.g. "minefantasia:harp", so a file
            // written for another item fails.
            assertTrue(Files.readString(data.resolve("recipe/" + name + ".json")).contains("\"minefantasia:" + name + "\""), name);
        }
        assertTrue(Files.readString(data.resolve("worldgen/structure/concert_hall.json")).contains("minefantasia:concert_hall/start"));
        assertTrue(Files.readString(data.resolve("worldgen/structure_set/concert_hall.json")).contains("minefantasia:concert_hall"));
        assertTrue(Files.exists(data.resolve("worldgen/template_pool/concert_hall/start.json")));
        assertTrue(Files.readString(data.resolve("loot_table/chests/concert_hall.json")).contains("minefantasia:harp"));
        for (var block : MineFantasia.BLOCKS.getEntries()) {
            Identifier id = block.getId();
            if (!BuiltInRegistries.ITEM.containsKey(id)) continue; // the piano steps have no item
            Path table = data.resolve("loot_table/blocks/" + id.getPath() + ".json");
            // The block's own quoted id must appear, so a table written for another block fails.
            assertTrue(Files.exists(table) && Files.readString(table).contains("\"" + id + "\""), id.toString());
        }
    }
}
