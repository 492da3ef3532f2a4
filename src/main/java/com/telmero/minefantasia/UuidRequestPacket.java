/*
 * Wraps a single player UUID as a custom payload. Its codec writes and reads only that UUID and
 * rebuilds the record from it, and type() returns the static type registered under the mod's
 * namespace.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Asks the server for the message that a claimed MIDI block is unusable.
 */
public record UuidRequestPacket(UUID uuid) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UuidRequestPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "uuid_request"));
    /**
     * A single-field composite, so the payload's whole wire form is the UUID's encoding.
     */
    public static final StreamCodec<ByteBuf, UuidRequestPacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, UuidRequestPacket::uuid,
            UuidRequestPacket::new);

    public UUID getUuid() { return uuid; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
