/*
 * Sends a block position and an on/off value for a MIDI block's loop flag. The composite codec
 * encodes the two in order and rebuilds the record from them.
 */
package com.telmero.minefantasia;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The sync (loop) flag of a MIDI block.
 */
public record BlockTogglePacket(BlockPos pos, boolean enabled) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BlockTogglePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "block_toggle"));
    /**
     * Position goes first, then one boolean. The decoder hands them to the constructor in the same
     * order, so the component order and this list must match.
     */
    public static final StreamCodec<ByteBuf, BlockTogglePacket> codec = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BlockTogglePacket::pos,
            ByteBufCodecs.BOOL, BlockTogglePacket::enabled,
            BlockTogglePacket::new);

    public BlockPos getPos() { return pos; }

    public boolean isEnabled() { return enabled; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
