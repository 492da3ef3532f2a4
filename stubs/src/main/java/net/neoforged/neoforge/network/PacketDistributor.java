// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.Host;

/** Sends payloads from the server to players. */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Host.sendToClient(player, payload);
        for (CustomPacketPayload p : more) Host.sendToClient(player, p);
    }

    /** Every player of the server (its level). */
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerLevel level = Host.serverLevel;
        if (level == null) throw new IllegalStateException("No server running");
        for (ServerPlayer player : java.util.List.copyOf(level.players())) sendToPlayer(player, payload, more);
    }

    /** Players of the level within radius of (x, y, z), except the excluded one (may be null). */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius,
            CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer player : java.util.List.copyOf(level.players())) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(player, payload, more);
        }
    }
}
