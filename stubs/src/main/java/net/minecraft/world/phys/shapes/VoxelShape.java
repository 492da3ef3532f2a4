// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

/** A block-space box (units of one block); empty when min >= max. */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);
}
