/*
 * Carries only a player UUID, encoded with UUIDUtil's stream codec and rebuilt through the record
 * constructor.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to clients: set up a joining player's playing state.
 */
public record SyncStatePacket(UUID uuid) implements CustomPacketPayload {
    /**
     * type() hands back this instance, identified by the mod namespace and path sync_state.
     */
    public static final CustomPacketPayload.Type<SyncStatePacket> type =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(MineFantasia.MODID, "sync_state"));
    public static final StreamCodec<ByteBuf, SyncStatePacket> codec = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SyncStatePacket::uuid,
            SyncStatePacket::new);

    public UUID getUuid() { return uuid; }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return type;
    }
}
