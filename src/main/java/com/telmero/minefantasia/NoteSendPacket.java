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
    public static final StreamCodec<ByteBuf, NoteSendPacket> codec = StreamCodec.of((buf, p) -> {
        buf.writeInt(p.noteType);
        BlockPos.STREAM_CODEC.encode(buf, p.pos);
        UUIDUtil.STREAM_CODEC.encode(buf, p.playerId);
        ByteBufCodecs.STRING_UTF8.encode(buf, p.instrument);
        buf.writeInt(p.pitch);
        buf.writeFloat(p.volume);
        buf.writeInt(p.slot);
    }, buf -> new NoteSendPacket(buf.readInt(), BlockPos.STREAM_CODEC.decode(buf), UUIDUtil.STREAM_CODEC.decode(buf),
            ByteBufCodecs.STRING_UTF8.decode(buf), buf.readInt(), buf.readFloat(), buf.readInt()));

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
