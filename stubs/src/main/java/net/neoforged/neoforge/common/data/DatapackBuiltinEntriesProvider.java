// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Runs the builder's bootstraps and writes each entry of the given namespaces to
 * data/<namespace>/<registry path>/<path>.json, e.g. data/minefantasia/worldgen/structure/concert_hall.json.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private static final Gson ENTRY_GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping()
            .registerTypeHierarchyAdapter(Identifier.class, (JsonSerializer<Identifier>) (id, type, ctx) -> new JsonPrimitive(id.toString()))
            .registerTypeHierarchyAdapter(ResourceKey.class, (JsonSerializer<ResourceKey<?>>) (key, type, ctx) -> new JsonPrimitive(key.identifier().toString()))
            .registerTypeHierarchyAdapter(TagKey.class, (JsonSerializer<TagKey<?>>) (tag, type, ctx) -> new JsonPrimitive("#" + tag.location()))
            .create();
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored in this stub.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public void run() throws IOException {
        // Unlike NeoForge, which encodes entries with registry codecs inside an asynchronous
        // run(CachedOutput), this stub writes them synchronously as Gson reflection trees.
        builder.build((key, value) -> {
            Identifier id = key.identifier();
            if (!modIds.contains(id.getNamespace())) return;
            Path path = output.createPathProvider(PackOutput.Target.DATA_PACK, key.registryName().getPath()).json(id);
            try {
                DataProvider.saveStable(ENTRY_GSON.toJsonTree(value), path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
