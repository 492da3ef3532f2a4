/*
 * Piano instrument block whose outline and collision both return one static box, so the shape the
 * player can target matches the shape they bump into.
 */
package com.telmero.minefantasia;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public final class PianoBlock extends InstrumentBlock {
    public PianoBlock() {
        super("piano");
    }

    /**
     * Block.box takes sixteenths of a block. Here x runs from -12 to 28 (2.5 blocks), y from 0 to
     * 32 (2 blocks) and z from -10 to 26 (2.25 blocks), so the box reaches past this block's own
     * cell.
     */
    private static final VoxelShape shape = Block.box(-12, 0.0d, -10, 28.0D, 32.0D, 26.0d);

    @NotNull
    @Override
    public VoxelShape getShape(@NotNull BlockState blockState, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return shape;
    }

    @NotNull
    @Override
    public VoxelShape getCollisionShape(@NotNull BlockState blockState, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return shape;
    }
}
