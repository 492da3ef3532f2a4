/*
 * A static table of 29 rows drives the output. run() walks the rows in order and turns each one
 * into a minecraft:crafting_shapeless object with category misc. It saves each object through a
 * path provider rooted at the data pack's recipe folder. The first string of a row is the result,
 * always one item in the minefantasia namespace, and each of the 29 results appears once. The file
 * name comes from the result alone, so each row has its own file.
 */
package com.telmero.minefantasia;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

/**
 * Writes a shapeless recipe, data/minefantasia/recipe/<item>.json, for each of the mod's items.
 * A custom instrument is crafted from its built-in one and a book and quill.
 */
public class SynthRecipeProvider implements DataProvider {
    // Result item, then its ingredients; an ingredient without a namespace is a minecraft item.
    private static final String[][] RECIPES = {
            {"harp", "note_block", "gold_ingot", "string"},
            {"kalimba", "note_block", "iron_nugget", "oak_planks"},
            {"violin", "note_block", "string", "stick"},
            {"flute", "note_block", "bamboo"},
            {"horn", "note_block", "goat_horn"},
            {"guitar", "note_block", "string", "oak_planks"},
            {"bass", "note_block", "string", "spruce_planks"},
            {"banjo", "note_block", "string", "birch_planks"},
            {"drum_kit", "note_block", "leather"},
            {"middle_age_synth", "note_block", "redstone", "book"},
            {"happy_day_synth", "note_block", "redstone", "sunflower"},
            {"flute_synth", "note_block", "redstone", "bamboo"},
            {"custom_synth", "note_block", "redstone", "writable_book"},
            {"custom_violin", "minefantasia:violin", "writable_book"},
            {"custom_flute", "minefantasia:flute", "writable_book"},
            {"custom_banjo", "minefantasia:banjo", "writable_book"},
            {"custom_bass", "minefantasia:bass", "writable_book"},
            {"custom_guitar", "minefantasia:guitar", "writable_book"},
            {"custom_drum_kit", "minefantasia:drum_kit", "writable_book"},
            {"custom_harp", "minefantasia:harp", "writable_book"},
            {"custom_kalimba", "minefantasia:kalimba", "writable_book"},
            {"custom_piano", "minefantasia:piano", "writable_book"},
            {"piano", "note_block", "quartz", "coal"},
            {"pcb_white", "redstone", "iron_ingot", "white_dye"},
            {"pcb_black", "redstone", "iron_ingot", "black_dye"},
            {"pcb_green", "redstone", "iron_ingot", "green_dye"},
            {"pcb_red", "redstone", "iron_ingot", "red_dye"},
            {"pcb_blue", "redstone", "iron_ingot", "blue_dye"},
            {"midi_player", "jukebox", "redstone"}};
    private final PackOutput.PathProvider pathProvider;

    public SynthRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // pathProvider.json(minefantasia:flute) resolves to data/minefantasia/recipe/flute.json.
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    @Override
    public void run() throws IOException {
        // Row order does not matter: custom_piano names minefantasia:piano before the piano row,
        // but each file only holds ids.
        for (String[] recipe : RECIPES) {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:crafting_shapeless");
            json.addProperty("category", "misc");
            JsonArray ingredients = new JsonArray();
            // Index 0 is the result, so ingredients start at 1. For example, bamboo becomes
            // minecraft:bamboo, while minefantasia:flute is kept as written, so the custom_flute
            // row yields two ingredients.
            for (int i = 1; i < recipe.length; i++)
                ingredients.add(recipe[i].contains(":") ? recipe[i] : "minecraft:" + recipe[i]);
            json.add("ingredients", ingredients);
            JsonObject result = new JsonObject();
            // The result always uses the minefantasia namespace with a count of 1; for example,
            // the pcb_red row gives minefantasia:pcb_red.
            result.addProperty("id", "minefantasia:" + recipe[0]);
            result.addProperty("count", 1);
            json.add("result", result);
            // The saved path comes from the same name as the result id, so the two always match.
            DataProvider.saveStable(json, pathProvider.json(Identifier.fromNamespaceAndPath("minefantasia", recipe[0])));
        }
    }
}
