/*
 * Reports a block position together with two flags, powered and forced, under the midi_state id.
 * The codec writes position, powered and forced in that order.
 */
package com.telmero.minefantasia;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to clients: a MIDI block was powered or unpowered by redstone.
 */
public record MidiStatePacket(BlockPos pos, boolean powered, boolean forced) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MidiStatePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "midi_state"));
    /**
     * Each BOOL takes one byte. Because both flags share a type, swapping them here would still
     * decode without error but would mix up powered and forced.
     */
    public static final StreamCodec<ByteBuf, MidiStatePacket> codec = StreamCodec.composite(
            BlockPos.STREAM_CODEC, MidiStatePacket::pos,
            ByteBufCodecs.BOOL, MidiStatePacket::powered,
            ByteBufCodecs.BOOL, MidiStatePacket::forced,
            MidiStatePacket::new);

    public BlockPos getPos() { return pos; }

    public boolean isPowered() { return powered; }

    public boolean isForced() { return forced; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
