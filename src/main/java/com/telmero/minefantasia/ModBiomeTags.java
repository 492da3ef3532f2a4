/*
 * Holds the biome tag key minefantasia:can_place_structure/concert_hall; which biomes belong to it
 * is set by that tag's data, not here.
 */
package com.telmero.minefantasia;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class ModBiomeTags {
    public static final TagKey<Biome> CONCERT_HALL = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath("minefantasia", "can_place_structure/concert_hall"));
}
