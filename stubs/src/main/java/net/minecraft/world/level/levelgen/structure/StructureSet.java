// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;

/** Where a structure is tried: one per spacing-chunk grid cell, at least separation chunks apart. */
public record StructureSet(ResourceKey<Structure> structure, int spacing, int separation, int salt) {
}
