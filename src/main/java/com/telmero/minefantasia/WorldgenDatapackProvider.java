package com.telmero.minefantasia;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;

/**
 * WorldgenDatapackProvider
 * Registers MineFantasia worldgen registry entries during data generation.
 */
public class WorldgenDatapackProvider extends DatapackBuiltinEntriesProvider {
    /**
     * Structures, structure sets and template pools each get their entries from a bootstrap method
     * in MineFantasiaWorldgenKeys, and the static builder is shared by every provider instance.
     */
    private static final RegistrySetBuilder REGISTRY_BUILDER = new RegistrySetBuilder()
            .add(Registries.STRUCTURE, MineFantasiaWorldgenKeys::bootstrapStructures)
            .add(Registries.STRUCTURE_SET, MineFantasiaWorldgenKeys::bootstrapStructureSets)
            .add(Registries.TEMPLATE_POOL, MineFantasiaWorldgenKeys::bootstrapTemplatePools);

    /**
     * Creates a new worldgen datapack provider.
     *
     * @param output     pack output target
     * @param registries lookup provider for vanilla registries
     */
    public WorldgenDatapackProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // Only entries in the "minefantasia" namespace are written to the generated pack; vanilla
        // entries reached through the lookup are not.
        super(output, registries, REGISTRY_BUILDER, Set.of("minefantasia"));
    }
}
