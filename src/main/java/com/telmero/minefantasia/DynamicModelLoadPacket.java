/*
 * Carries one player UUID under the dynamic_model_load id. The codec writes that UUID and reads it
 * back into a new record, and type() reports the id.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to clients: build a joining player's renderer.
 */
public record DynamicModelLoadPacket(UUID uuid) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DynamicModelLoadPacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "dynamic_model_load"));
    /**
     * With one field, composite simply maps the UUID codec onto the record's accessor and
     * constructor.
     */
    public static final StreamCodec<ByteBuf, DynamicModelLoadPacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, DynamicModelLoadPacket::uuid,
            DynamicModelLoadPacket::new);

    public UUID getUuid() { return uuid; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
