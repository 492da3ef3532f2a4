/*
 * Carries a player UUID and two ints, variant and channel, encoded in that order.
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
 * A released key: variant is the key (or MIDI note), channel the one it sounds on.
 */
public record SlotUpdatePacket(UUID uuid, int variant, int channel) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SlotUpdatePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "slot_update"));
    /**
     * SoundController.releaseSound takes (uuid, channel, key), with channel before key, which is
     * the reverse of this record's order. A caller passing these fields must swap variant and
     * channel when it calls it.
     */
    public static final StreamCodec<ByteBuf, SlotUpdatePacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SlotUpdatePacket::uuid,
            ByteBufCodecs.INT, SlotUpdatePacket::variant,
            ByteBufCodecs.INT, SlotUpdatePacket::channel,
            SlotUpdatePacket::new);

    /**
     * These getters mirror the record accessors; no range is checked on variant or channel.
     */
    public UUID getUuid() { return uuid; }

    public int getVariant() { return variant; }

    public int getChannel() { return channel; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
