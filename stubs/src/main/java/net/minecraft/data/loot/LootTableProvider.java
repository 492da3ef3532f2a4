// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.data.loot;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/** Writes every sub-provider's tables to data/<namespace>/loot_table/<path>.json. */
public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    /**
     * requiredTables is ignored here, while Minecraft checks that every required table was
     * produced and fails the run if one is missing.
     */
    public LootTableProvider(PackOutput output, Set<?> requiredTables, List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table");
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public void run() throws IOException {
        HolderLookup.Provider lookup = registries.join();
        for (SubProviderEntry entry : subProviders)
            entry.provider().apply(lookup).generate((id, table) -> {
                try {
                    DataProvider.saveStable(table.toJson(entry.paramSet()), pathProvider.json(id));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, String paramSet) {
    }
}
