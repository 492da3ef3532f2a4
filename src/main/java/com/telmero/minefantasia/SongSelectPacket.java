/*
 * Carries a player UUID, an instrument id, a suffix string and an int variant, encoded by one
 * composite codec in that order.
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
 * A played note of a sampled instrument, relayed to nearby players.
 */
public record SongSelectPacket(UUID uuid, String instrumentId, String suffix, int variant) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SongSelectPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "song_select"));
    /**
     * The two strings are UTF-8 and the variant is a plain int. Decoding calls the canonical
     * constructor with the fields in the same order as they are written.
     */
    public static final StreamCodec<ByteBuf, SongSelectPacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SongSelectPacket::uuid,
            ByteBufCodecs.STRING_UTF8, SongSelectPacket::instrumentId,
            ByteBufCodecs.STRING_UTF8, SongSelectPacket::suffix,
            ByteBufCodecs.INT, SongSelectPacket::variant,
            SongSelectPacket::new);

    /**
     * The getters mirror the record accessors; nothing here checks that instrumentId names a
     * registered instrument.
     */
    public UUID getUuid() { return uuid; }

    public String getInstrumentId() { return instrumentId; }

    public String getSuffix() { return suffix; }

    public int getVariant() { return variant; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
