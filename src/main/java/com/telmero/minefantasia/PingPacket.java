/*
 * Holds one string, written as UTF-8 and read straight back into the record, under the mod
 * namespace with path ping.
 */
package com.telmero.minefantasia;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Stops the other players' MIDI notes.
 */
public record PingPacket(String message) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PingPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "ping"));
    /**
     * A composite with one field: encoding writes message, and decoding reads it and calls the
     * record constructor with it.
     */
    public static final StreamCodec<ByteBuf, PingPacket> codec = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PingPacket::message,
            PingPacket::new);

    public String getMessage() { return message; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
