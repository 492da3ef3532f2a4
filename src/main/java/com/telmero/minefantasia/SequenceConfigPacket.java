/*
 * Carries a block position, a file name, an instrument name, a list of track names, two flags and
 * an int program. One composite codec encodes them in declaration order: looping, pos, file,
 * instrument, merged, tracks, program. The codec writes no field tags, so a change to the order on
 * only one side breaks decoding.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client to server: a MIDI block's selection (file, instrument, tracks), its loop and merge flags
 * and the instrument's program.
 */
public record SequenceConfigPacket(boolean looping, BlockPos pos, String file, String instrument, boolean merged, ArrayList<String> tracks, int program) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SequenceConfigPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "sequence_config"));
    /**
     * The track list is written as a size followed by each UTF-8 string. It is read back into a
     * new ArrayList, so an empty list round-trips as zero entries.
     */
    public static final StreamCodec<ByteBuf, SequenceConfigPacket> codec = StreamCodec.composite(
            ByteBufCodecs.BOOL, SequenceConfigPacket::looping,
            BlockPos.STREAM_CODEC, SequenceConfigPacket::pos,
            ByteBufCodecs.STRING_UTF8, SequenceConfigPacket::file,
            ByteBufCodecs.STRING_UTF8, SequenceConfigPacket::instrument,
            ByteBufCodecs.BOOL, SequenceConfigPacket::merged,
            ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.STRING_UTF8), SequenceConfigPacket::tracks,
            ByteBufCodecs.INT, SequenceConfigPacket::program,
            SequenceConfigPacket::new);

    /**
     * Only pos, file, instrument and tracks have getters; read looping, merged and program through
     * the record accessors.
     */
    public BlockPos getPos() { return pos; }

    public String getFile() { return file; }

    public String getInstrument() { return instrument; }

    public ArrayList<String> getTracks() { return tracks; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
