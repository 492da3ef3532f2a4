// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Fired on the mod bus (after RegisterPayloadHandlersEvent) so client handlers get attached. */
public class RegisterClientPayloadHandlersEvent extends Event implements IModBusEvent {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        if (!NetworkRegistry.isRegistered(type)) throw new IllegalStateException("Client handler for unregistered payload " + type.id());
        NetworkRegistry.registerClientHandler(type, handler);
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, HandlerThread thread, IPayloadHandler<T> handler) {
        register(type, handler);
    }
}
