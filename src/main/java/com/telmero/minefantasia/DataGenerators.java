/*
 * When the client data-gathering event fires, five providers are added to one generator and all
 * write into its single pack output: item models, recipes, worldgen datapack entries and loot
 * tables for chests and blocks. Providers that need registry contents receive the event's lookup
 * provider.
 */
package com.telmero.minefantasia;

import java.util.List;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

// This class will be automatically registered as a mod event subscriber because of the @EventBusSubscriber annotation
@EventBusSubscriber(modid = "minefantasia")
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        DataGenerator generator = event.getGenerator();

        PackOutput packOutput = generator.getPackOutput();

        generator.addProvider(true, new SynthItemModelProvider(packOutput));
        generator.addProvider(true, new SynthRecipeProvider(packOutput, event.getLookupProvider()));
        generator.addProvider(true, new WorldgenDatapackProvider(packOutput, event.getLookupProvider()));
        // The empty set means no loot table ids are required. The chest sub-provider ignores its
        // lookup argument, while the block one receives it through its constructor.
        generator.addProvider(true, new LootTableProvider(packOutput, Set.of(),
                List.of(
                        new LootTableProvider.SubProviderEntry(provider -> new SynthChestLoot(), LootContextParamSets.CHEST),
                        new LootTableProvider.SubProviderEntry(ModBlockLootProvider::new, LootContextParamSets.BLOCK))
                , event.getLookupProvider()));
    }
}
