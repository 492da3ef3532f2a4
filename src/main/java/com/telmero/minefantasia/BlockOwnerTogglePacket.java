/*
 * Carries a block position, a player UUID and a clear flag for the owner of a MIDI block. The
 * codec turns the record into bytes and back, and type() names the channel it travels on.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Claims a MIDI block for a player, or clears its owner.
 */
public record BlockOwnerTogglePacket(BlockPos pos, UUID owner, boolean clear) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BlockOwnerTogglePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "block_owner_toggle"));
    /**
     * Fields are written and read in this order: position, UUID, then the flag. Both sides must
     * share this codec, since reordering it breaks decoding.
     */
    public static final StreamCodec<ByteBuf, BlockOwnerTogglePacket> codec = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BlockOwnerTogglePacket::pos,
            UUIDUtil.STREAM_CODEC, BlockOwnerTogglePacket::owner,
            ByteBufCodecs.BOOL, BlockOwnerTogglePacket::clear,
            BlockOwnerTogglePacket::new);

    /**
     * Bean-style names for the record's own accessors.
     */
    public BlockPos getPos() { return pos; }

    public UUID getOwner() { return owner; }

    public boolean isClear() { return clear; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
