package com.telmero.minefantasia;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * The MIDI player block.
 * Tracks its redstone power state and notifies all players
 * when it is switched on or off.
 */
public class MidiPlayerBlock extends Block implements EntityBlock {
    // Redstone power state property for the MIDI player block
    public static final BooleanProperty poweredProperty = BooleanProperty.create("powered");

    // Codec for block serialization (auto-generated from constructor)
    public static final MapCodec<MidiPlayerBlock> CODEC = simpleCodec(p -> new MidiPlayerBlock());

    /**
     * Creates a new MIDI player block with stone-like sound properties
     */
    public MidiPlayerBlock() {
        // The registry key is part of the properties passed to the Block constructor, so it must
        // name the same id the block is registered under.
        super(BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minefantasia", "midi_player")))
                .sound(SoundType.STONE));
        // Every block starts unpowered; the first neighbor update that sees a signal flips it and
        // sends the switched-on packet.
        this.registerDefaultState(this.stateDefinition.any().setValue(poweredProperty, false));
    }

    /**
     * Gets the block's codec for serialization
     * @return The codec for this block
     */
    @Override
    protected @NotNull MapCodec<? extends Block> codec() {
        // The codec ignores its decoded properties and calls the no-arg constructor, so a decoded
        // block always has the fixed id and stone sound.
        return CODEC;
    }

    /**
     * Defines the block's state properties
     * @param builder State definition builder to add properties to
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The property must be added here, or setValue on it in the constructor and in
        // neighborChanged throws.
        builder.add(poweredProperty);
    }

    /**
     * Handles redstone signal changes affecting the block
     * When powered: notifies all players that the block was switched on
     * When unpowered: notifies all players that the block was switched off
     *
     * @param state Current block state
     * @param level World level
     * @param pos Block position
     * @param neighborBlock Block that caused the update
     * @param orientation Block orientation
     * @param movedByPiston Whether the update was caused by a piston
     */
    @Override
    protected void neighborChanged(@NotNull BlockState state,
                                   @NotNull Level level,
                                   @NotNull BlockPos pos,
                                   @NotNull Block neighborBlock,
                                   @Nullable Orientation orientation,
                                   boolean movedByPiston) {

        // Only the server level changes state and broadcasts the packet.
        if (level.isClientSide()) return;

        boolean hasSignal = level.hasNeighborSignal(pos);
        boolean isPowered = state.getValue(poweredProperty);

        // Activated by redstone
        if (hasSignal && !isPowered) {
            // Only transitions act: repeated neighbor updates with an unchanged signal fall
            // through both branches and send nothing. UPDATE_ALL notifies neighbors and syncs the
            // change to clients.
            level.setBlock(pos, state.setValue(poweredProperty, true), Block.UPDATE_ALL);
            PacketDistributor.sendToAllPlayers(new MidiStatePacket(pos, true, false));
        }
        // Deactivated by redstone
        else if (!hasSignal && isPowered) {
            // On switch-off the packet is sent before the state is cleared, the reverse of the
            // switch-on order.
            PacketDistributor.sendToAllPlayers(new MidiStatePacket(pos, false, true));
            level.setBlock(pos, state.setValue(poweredProperty, false), Block.UPDATE_ALL);
        }
    }

    /**
     * Creates a new block entity for this block
     * @param blockPos Block position
     * @param blockState Block state
     * @return New MidiBlockEntity instance
     */
    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        return new MidiBlockEntity(blockPos, blockState);
    }

    /**
     * Creates a block entity ticker for this block
     * @param blockEntityType The requested block entity type
     * @param blockEntityType2 The target block entity type
     * @param blockEntityTicker The ticker method to use
     * @return The ticker if types match, null otherwise
     */
    @Nullable
    protected static <E extends BlockEntity, T extends BlockEntity> BlockEntityTicker<T> createTicker(BlockEntityType<T> blockEntityType, BlockEntityType<E> blockEntityType2, BlockEntityTicker<? super E> blockEntityTicker) {
        // The ticker is returned only when both types are the same instance, which is what makes
        // the unchecked cast hold. Any other type gets null.
        return blockEntityType2 == blockEntityType ? (BlockEntityTicker<T>) blockEntityTicker : null;
    }

    /**
     * Gets the block entity ticker for processing
     * @param level World level
     * @param state Block state
     * @param type Block entity type
     * @return The ticker for this block
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // There is no side check here, so the ticker is returned for client and server levels
        // alike.
        return createTicker(type, BlockEntityRegistry.midiPlayerEntity.get(), (lvl, pos, stt, blockEntity) ->
                MidiBlockEntity.tick(lvl, blockEntity));
    }
}
