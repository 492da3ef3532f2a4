/*
 * Declares the resource keys for the concert hall structure, its structure set and its start pool,
 * and fills each one in through the matching bootstrap method. The structure points at the pool
 * key and the set points at the structure key, so these three keys tie the entries together.
 */
package com.telmero.minefantasia;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * The concert hall: a jigsaw structure started from its template pool in biomes tagged
 * ModBiomeTags.CONCERT_HALL, and the structure set that spreads it over the world.
 */
public class MineFantasiaWorldgenKeys {
    public static final ResourceKey<Structure> CONCERT_HALL = ResourceKey.create(Registries.STRUCTURE,
            Identifier.fromNamespaceAndPath("minefantasia", "concert_hall"));
    public static final ResourceKey<StructureSet> CONCERT_HALL_SET = ResourceKey.create(Registries.STRUCTURE_SET,
            Identifier.fromNamespaceAndPath("minefantasia", "concert_hall"));
    /**
     * The pool lives at concert_hall/start, while the template element inside it is concert_hall.
     * These are separate ids in separate registries.
     */
    public static final ResourceKey<StructureTemplatePool> CONCERT_HALL_POOL = ResourceKey.create(Registries.TEMPLATE_POOL,
            Identifier.fromNamespaceAndPath("minefantasia", "concert_hall/start"));

    public static void bootstrapStructures(BootstrapContext<Structure> context) {
        context.register(CONCERT_HALL, new Structure(ModBiomeTags.CONCERT_HALL, CONCERT_HALL_POOL, 1));
    }

    public static void bootstrapStructureSets(BootstrapContext<StructureSet> context) {
        // One try per 40x40-chunk cell, at least 12 chunks apart.
        context.register(CONCERT_HALL_SET, new StructureSet(CONCERT_HALL, 40, 12, 20250717));
    }

    public static void bootstrapTemplatePools(BootstrapContext<StructureTemplatePool> context) {
        // The pool holds one element with weight 1, so that template is the only piece it can
        // give.
        context.register(CONCERT_HALL_POOL, new StructureTemplatePool(List.of(
                new StructureTemplatePool.Element(Identifier.fromNamespaceAndPath("minefantasia", "concert_hall"), 1))));
    }
}
