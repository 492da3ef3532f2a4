/*
 * Carries one player's UUID, a playing-state key and an on/off flag as a custom payload. The codec
 * writes and reads the three fields in the composite's order and rebuilds the record through its
 * constructor, and type() hands back the static type.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A player's playing flag (a PlayingStateStore key), sent to every player.
 */
public record TogglePacket(UUID uuid, String key, boolean playing) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<TogglePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "toggle"));
    /**
     * Decoding reads the fields in this same listed order, so the order here must match the
     * constructor's parameters.
     */
    public static final StreamCodec<ByteBuf, TogglePacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, TogglePacket::uuid,
            ByteBufCodecs.STRING_UTF8, TogglePacket::key,
            ByteBufCodecs.BOOL, TogglePacket::playing,
            TogglePacket::new);

    public UUID getUuid() { return uuid; }

    /**
     * Returns the state key, not the payload type; type() gives that.
     */
    public String getType() { return key; }

    public boolean isPlaying() { return playing; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
