// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.fml.loading.Host;

/** Sends payloads from this client to the server. */
public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Host.sendToServer(payload);
        for (CustomPacketPayload p : more) Host.sendToServer(p);
    }
}
