// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.resources.Identifier;

/** A loot table: pools that each roll a number of times over weighted item entries. */
public record LootTable(List<Pool> pools) {
    public record Pool(int rolls, List<Entry> entries) {
    }

    public record Entry(Identifier item, int weight) {
    }

    /** The table as loot table JSON of the given type (e.g. "minecraft:chest"). */
    public JsonObject toJson(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        JsonArray poolsJson = new JsonArray();
        for (Pool pool : pools) {
            JsonObject poolJson = new JsonObject();
            poolJson.addProperty("rolls", pool.rolls());
            JsonArray entriesJson = new JsonArray();
            for (Entry entry : pool.entries()) {
                JsonObject entryJson = new JsonObject();
                entryJson.addProperty("type", "minecraft:item");
                entryJson.addProperty("name", entry.item().toString());
                entryJson.addProperty("weight", entry.weight());
                entriesJson.add(entryJson);
            }
            poolJson.add("entries", entriesJson);
            poolsJson.add(poolJson);
        }
        json.add("pools", poolsJson);
        return json;
    }
}
