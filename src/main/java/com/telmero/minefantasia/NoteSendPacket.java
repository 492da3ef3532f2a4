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
 * Client to server: a note of a looping MIDI block, played for nearby players. noteType is 0
 * (note-on, no program), 1 (note-on on the program's channel) or 2 (note-off on it); slot is the
 * program (the instrument's fade duration) or -1.
 */
public record NoteSendPacket(int noteType, BlockPos pos, UUID playerId, String instrument, int pitch, float volume, int slot) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<NoteSendPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "note_send"));
    public static final StreamCodec<ByteBuf, NoteSendPacket> codec = StreamCodec.composite(
            ByteBufCodecs.INT, NoteSendPacket::noteType,
            BlockPos.STREAM_CODEC, NoteSendPacket::pos,
            UUIDUtil.STREAM_CODEC, NoteSendPacket::playerId,
            ByteBufCodecs.STRING_UTF8, NoteSendPacket::instrument,
            ByteBufCodecs.INT, NoteSendPacket::pitch,
            ByteBufCodecs.FLOAT, NoteSendPacket::volume,
            ByteBufCodecs.INT, NoteSendPacket::slot,
            NoteSendPacket::new);

    public int getType() { return noteType; }

    public UUID getPlayerId() { return playerId; }

    public String getInstrument() { return instrument; }

    public int getPitch() { return pitch; }

    public float getVolume() { return volume; }

    public int getSlot() { return slot; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
