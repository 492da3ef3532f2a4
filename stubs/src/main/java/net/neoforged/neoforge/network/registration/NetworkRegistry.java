// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host's loopback network: the registered payload types, and delivery of a payload to the
 * server or the local client after a round trip through its codec (encode, then decode).
 */
public final class NetworkRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("HostNetwork");
    private static final Map<Identifier, Entry<?>> ENTRIES = new HashMap<>();
    private static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();
    /** Every disconnect a handler asked for, in order. */
    public static final List<Disconnect> DISCONNECTS = new ArrayList<>();

    public record Disconnect(Player player, Component reason) {
    }

    private record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> serverHandler, boolean toServer, boolean toClient) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> serverHandler, boolean toServer, boolean toClient) {
        if (ENTRIES.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        ENTRIES.put(type.id(), new Entry<>(type, codec, serverHandler, toServer, toClient));
    }

    public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        CLIENT_HANDLERS.put(type.id(), handler);
    }

    /** Forgets every payload type and client handler (before registration runs again). */
    public static void reset() {
        ENTRIES.clear();
        CLIENT_HANDLERS.clear();
        DISCONNECTS.clear();
    }

    public static boolean isRegistered(CustomPacketPayload.Type<?> type) { return ENTRIES.containsKey(type.id()); }

    /** A payload from a client (sender) reaches the server handler. */
    public static void deliverToServer(ServerPlayer sender, CustomPacketPayload payload) {
        Entry<?> entry = entry(payload);
        if (!entry.toServer()) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the server");
        handle(entry, payload, entry.serverHandler(), sender, true);
    }

    /** A payload from the server reaches the client handler, with the client's local player as context. */
    public static void deliverToClient(Player localPlayer, CustomPacketPayload payload) {
        Entry<?> entry = entry(payload);
        if (!entry.toClient()) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to a client");
        IPayloadHandler<?> handler = CLIENT_HANDLERS.get(payload.type().id());
        handle(entry, payload, handler != null ? handler : entry.serverHandler(), localPlayer, false);
    }

    private static Entry<?> entry(CustomPacketPayload payload) {
        Entry<?> entry = ENTRIES.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(Entry<T> entry, CustomPacketPayload payload, IPayloadHandler<?> handler,
            Player player, boolean toServer) {
        if (handler == null) throw new IllegalStateException("No " + (toServer ? "server" : "client") + " handler for " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Level.REGISTRIES);
        entry.codec().encode(buf, (T) payload);
        T decoded = entry.codec().decode(buf);
        if (buf.readableBytes() != 0)
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        ((IPayloadHandler<T>) handler).handle(decoded, new Context(player, toServer));
    }

    private record Context(Player player, boolean onServer) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs the work at once on the calling thread in this stub, unlike NeoForge, which
            // hands it to the main thread.
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                LOGGER.error("Payload work failed", t);
                return CompletableFuture.failedFuture(t);
            }
        }

        @Override
        public void disconnect(Component reason) {
            // Only logs and records the request in this stub, so the player stays connected,
            // unlike NeoForge, which closes the connection with the reason.
            LOGGER.warn("{} disconnected: {}", player == null ? "?" : player.getScoreboardName(), reason.getString());
            DISCONNECTS.add(new Disconnect(player, reason));
        }
    }

}
