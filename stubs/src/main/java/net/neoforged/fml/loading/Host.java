// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.fml.loading;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host runtime's links, set by the launcher: the mod bus, the server level, the client's level
 * and local player, and which ServerPlayer is that client's player on the server. Payloads from the
 * client go to the server as that ServerPlayer; payloads to that ServerPlayer reach the client.
 */
public final class Host {
    /** The mod bus: only IModBusEvent events. */
    public static final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public static ServerLevel serverLevel;
    /** The local client's player as the server knows it. */
    public static ServerPlayer localServerPlayer;
    public static Supplier<? extends Level> clientLevel = () -> null;
    public static Supplier<? extends Player> clientPlayer = () -> null;

    /** Links the server side and the local client. */
    public static void link(ServerLevel server, ServerPlayer local, Supplier<? extends Level> client, Supplier<? extends Player> player) {
        serverLevel = server;
        localServerPlayer = local;
        clientLevel = client;
        clientPlayer = player;
    }

    public static Level clientLevel() { return clientLevel.get(); }

    public static Player clientPlayer() { return clientPlayer.get(); }

    /** Fires RegisterEvent on the mod bus for each built-in registry (blocks, sounds, entity types, block entity types, items). */
    public static void fireRegistration() {
        for (Map.Entry<ResourceKey<?>, Registry<?>> e : BuiltInRegistries.REGISTRIES.entrySet()) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> key = (ResourceKey<? extends Registry<?>>) e.getKey();
            modBus.post(new RegisterEvent(key, e.getValue()));
        }
    }

    /** Fires RegisterPayloadHandlersEvent, then RegisterClientPayloadHandlersEvent, on the mod bus. */
    public static void firePayloadRegistration() {
        NetworkRegistry.reset();
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
    }

    /** Registers a class's static @SubscribeEvent methods: mod bus events on the mod bus, the rest on the game bus. */
    public static void registerSubscriber(Class<?> type) {
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<?> param = m.getParameterTypes()[0];
            if (!Event.class.isAssignableFrom(param)) throw new IllegalArgumentException(m + " does not take an event");
            @SuppressWarnings("unchecked")
            Class<Event> eventType = (Class<Event>) param;
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            bus.addListener(sub.priority(), sub.receiveCanceled(), eventType, event -> invoke(m, event));
        }
    }

    /** Calls a static method; what it throws comes out unwrapped. */
    static void invoke(Method m, Object... args) {
        try {
            m.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A player joins the server: added to the server level, then PlayerLoggedInEvent on the game bus. */
    public static void login(ServerPlayer player) {
        serverLevel.addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The local client sends a payload: it reaches the server as localServerPlayer's. */
    public static void sendToServer(CustomPacketPayload payload) {
        if (localServerPlayer == null) throw new IllegalStateException("No local player on the server");
        NetworkRegistry.deliverToServer(localServerPlayer, payload);
    }

    /** As if the given (remote) player's client had sent the payload. */
    public static void injectFromClient(ServerPlayer sender, CustomPacketPayload payload) {
        NetworkRegistry.deliverToServer(sender, payload);
    }

    /** The server sends a payload to a player: recorded on it, and handled by the local client when it is the local player. */
    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        player.receivedPayloads.add(payload);
        Player local = clientPlayer();
        if (player == localServerPlayer && local != null) NetworkRegistry.deliverToClient(local, payload);
    }

    /** Right-click with an item in the air, on the player's side (client player: client level). */
    public static InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(player.level(), player, hand);
    }

    /** Right-click on a block, on the player's side: RightClickBlock on the game bus, then the held item's useOn. */
    public static InteractionResult rightClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, face));
        if (event.isCanceled()) return event.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player.level(), player, hand, pos, face));
    }

    /** Right-click on an entity, on the player's side. */
    public static InteractionResult interactEntity(Player player, InteractionHand hand, Entity target) {
        return player.interactOn(target, hand);
    }
}
