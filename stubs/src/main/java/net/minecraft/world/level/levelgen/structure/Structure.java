// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.annotations.SerializedName;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/** A jigsaw structure: the biomes it may start in, its start pool and jigsaw depth. */
public record Structure(TagKey<Biome> biomes, @SerializedName("start_pool") ResourceKey<StructureTemplatePool> startPool, int size) {
}
