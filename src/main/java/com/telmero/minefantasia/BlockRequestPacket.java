/*
 * Wraps one block position under the block_request id, and the codec writes only that position.
 */
package com.telmero.minefantasia;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Clears a MIDI block's selection and sync flag.
 */
public record BlockRequestPacket(BlockPos pos) implements CustomPacketPayload {
    /**
     * The id must differ from every other payload of the mod, because incoming data is matched to
     * its payload by this id.
     */
    public static final CustomPacketPayload.Type<BlockRequestPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "block_request"));
    public static final StreamCodec<ByteBuf, BlockRequestPacket> codec = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BlockRequestPacket::pos,
            BlockRequestPacket::new);

    public BlockPos getPos() { return pos; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
