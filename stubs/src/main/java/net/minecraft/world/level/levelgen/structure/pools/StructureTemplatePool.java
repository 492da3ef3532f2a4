// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;

import net.minecraft.resources.Identifier;

/** Weighted structure templates a jigsaw piece is picked from. */
public record StructureTemplatePool(List<Element> elements) {
    public record Element(Identifier location, int weight) {
    }
}
