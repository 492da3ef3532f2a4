/*
 * Carries a player UUID and an animation name string. The codec writes the UUID first and then the
 * name as UTF-8, and it rebuilds the record from the two in that same order, so both sides must
 * keep the field order.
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
 * A perform animation for a player, sent to every player.
 */
public record NameChangePacket(UUID uuid, String animationName) implements CustomPacketPayload {
    /**
     * Keyed by MineFantasia.MODID with path name_change. type() returns this same instance, which
     * is how the payload is matched to its registration.
     */
    public static final CustomPacketPayload.Type<NameChangePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "name_change"));
    public static final StreamCodec<ByteBuf, NameChangePacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, NameChangePacket::uuid,
            ByteBufCodecs.STRING_UTF8, NameChangePacket::animationName,
            NameChangePacket::new);

    /**
     * These duplicate the record accessors uuid() and animationName().
     */
    public UUID getUuid() { return uuid; }

    public String getAnimationName() { return animationName; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
