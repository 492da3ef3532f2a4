/*
 * Carries just one player UUID under the clear_sounds id. The codec writes the UUID and reads it
 * back into a new record.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to clients: load a joining player's model config.
 */
public record ClearSoundsPacket(UUID uuid) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ClearSoundsPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "clear_sounds"));
    /**
     * The UUID is the only field, so sender and receiver agree on the payload through this codec
     * alone.
     */
    public static final StreamCodec<ByteBuf, ClearSoundsPacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, ClearSoundsPacket::uuid,
            ClearSoundsPacket::new);

    public UUID getUuid() { return uuid; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
