/*
 * Bundles who played (UUID), which instrument id, a channel, a note number and a volume into one
 * payload. The codec writes the five in that order and rebuilds the record from them on the
 * receiving side.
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
 * Server to nearby clients: a MIDI note played by a block (channel -1: no per-player channel).
 */
public record InstrumentStatePayload(UUID uuid, String instrumentId, int channel, int note, float volume) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<InstrumentStatePayload> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "instrument_state"));
    /**
     * INT and FLOAT are fixed four-byte fields, and the instrument id goes as a length-prefixed
     * UTF-8 string. Adding or moving a field means changing both this list and the record
     * components.
     */
    public static final StreamCodec<ByteBuf, InstrumentStatePayload> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, InstrumentStatePayload::uuid,
            ByteBufCodecs.STRING_UTF8, InstrumentStatePayload::instrumentId,
            ByteBufCodecs.INT, InstrumentStatePayload::channel,
            ByteBufCodecs.INT, InstrumentStatePayload::note,
            ByteBufCodecs.FLOAT, InstrumentStatePayload::volume,
            InstrumentStatePayload::new);

    public UUID getUuid() { return uuid; }

    public String getInstrumentId() { return instrumentId; }

    public int getChannel() { return channel; }

    public int getNote() { return note; }

    public float getVolume() { return volume; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
