/*
 * Walks every entry queued on MineFantasia.ITEMS and saves one JSON file per entry through a path
 * provider rooted at models/item. Only entries added to that register before run() is called get a
 * model.
 */
package com.telmero.minefantasia;

import com.google.gson.JsonObject;

import java.io.IOException;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;

/**
 * Writes assets/minefantasia/models/item/<name>.json for every registered item: block items take
 * their block's model, the others a flat model of the texture item/<name>.
 */
public class SynthItemModelProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public SynthItemModelProvider(PackOutput output) {
        // pathProvider.json turns minefantasia:harp into
        // assets/minefantasia/models/item/harp.json.
        this.pathProvider = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models/item");
    }

    @Override
    public void run() throws IOException {
        for (var item : MineFantasia.ITEMS.getEntries()) {
            Identifier id = item.getId();
            JsonObject json = new JsonObject();
            // item.get() resolves the registered item. A block item's parent path assumes a block
            // model with the same path as the item.
            if (item.get() instanceof BlockItem) {
                json.addProperty("parent", id.getNamespace() + ":block/" + id.getPath());
            } else {
                json.addProperty("parent", "minecraft:item/generated");
                JsonObject textures = new JsonObject();
                // For example, id minefantasia:harp gives layer0 minefantasia:item/harp.
                textures.addProperty("layer0", id.getNamespace() + ":item/" + id.getPath());
                json.add("textures", textures);
            }
            DataProvider.saveStable(json, pathProvider.json(id));
        }
    }
}
