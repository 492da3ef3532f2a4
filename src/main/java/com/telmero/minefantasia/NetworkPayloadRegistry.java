/*
 * Registers the mod's network payload types and their handlers through two NeoForge events.
 * registerPayloads declares each type's codec and direction and attaches the handlers for payloads
 * the server receives. registerClientPayloads attaches client handlers by type, one for each of
 * the thirteen types that may travel to the client. Every handler in both methods is bound to the
 * network thread.
 */
package com.telmero.minefantasia;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * ネットワークペイロードの登録を行うクラス
 */
public class NetworkPayloadRegistry {

    /**
     * パケットの登録
     */
    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // The version string "7" labels this payload set and is checked against the other side
        // when a connection is made, so a change that breaks codec compatibility needs a new
        // string. executesOn(HandlerThread.NETWORK) makes the handlers registered below run on the
        // network thread, not the main server thread.
        final PayloadRegistrar registrar = event.registrar("7")
                .executesOn(HandlerThread.NETWORK);


        // 双方向パケット
        registrar.playBidirectional(
                SongSelectPacket.type,
                SongSelectPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.relayToNearbyPlayers(payload, context)
        );
        // Like the first bidirectional type above, each of the eight bidirectional types shares
        // one codec for both directions, and each also gets its own client handler in
        // registerClientPayloads.
        registrar.playBidirectional(
                SlotUpdatePacket.type,
                SlotUpdatePacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.relayToNearbyPlayersWithSender(payload, context)
        );
        registrar.playBidirectional(
                TogglePacket.type,
                TogglePacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.broadcastToAllPlayers(payload, context)
        );
        registrar.playBidirectional(
                NameChangePacket.type,
                NameChangePacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.broadcastStatusToAll(payload, context)
        );
        registrar.playBidirectional(
                BlockTogglePacket.type,
                BlockTogglePacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.handleBlockEntitySync(payload, context)
        );
        registrar.playBidirectional(
                BlockOwnerTogglePacket.type,
                BlockOwnerTogglePacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.handleBlockOwnerToggle(payload, context)
        );
        registrar.playBidirectional(
                BlockRequestPacket.type,
                BlockRequestPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.handleBlockEntityClear(payload, context)
        );
        registrar.playBidirectional(
                PingPacket.type,
                PingPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.relayToOtherPlayers(payload, context)
        );

        // クライアント用パケット
        registrar.playToClient(
                ClearSoundsPacket.type,
                ClearSoundsPacket.codec
        );
        // Client-bound types are registered here with a codec only, and each gets its handler from
        // registerClientPayloads; a type added here without a matching register call there would
        // have no client handler.
        registrar.playToClient(
                DynamicModelLoadPacket.type,
                DynamicModelLoadPacket.codec
        );
        registrar.playToClient(
                SyncStatePacket.type,
                SyncStatePacket.codec
        );
        registrar.playToClient(
                InstrumentStatePayload.type,
                InstrumentStatePayload.codec
        );
        registrar.playToClient(
                MidiStatePacket.type,
                MidiStatePacket.codec
        );

        // サーバー用パケット
        registrar.playToServer(
                SequenceConfigPacket.type,
                SequenceConfigPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.handleBlockEntityUpdate(payload, context)
        );
        // Server-bound types have no client registration, so only the server handler given here
        // ever processes them.
        registrar.playToServer(
                NoteSendPacket.type,
                NoteSendPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.broadcastInstrumentState(payload, context)
        );
        // This handler receives only the context and never reads the payload, so the packet's
        // arrival alone triggers sendUnusableMidiMessage.
        registrar.playToServer(
                UuidRequestPacket.type,
                UuidRequestPacket.codec,
                (payload, context) -> MinefantasiaPacketHandlers.sendUnusableMidiMessage(context)
        );
    }

    /**
     * クライアント側ハンドラー登録
     */
    @SubscribeEvent
    public static void registerClientPayloads(final RegisterClientPayloadHandlersEvent event) {
        // Client handlers are also pinned to HandlerThread.NETWORK, so they are invoked off the
        // client's main thread, matching the server-side setting above.
        event.register(SongSelectPacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handlePlayNote(payload, context));
        event.register(SlotUpdatePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleSoundRelease(payload, context));
        event.register(ClearSoundsPacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleClearSounds(payload, context));
        event.register(SyncStatePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleSyncState(payload, context));
        event.register(TogglePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handlePlayingState(payload, context));
        event.register(NameChangePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handlePerformAnimation(payload, context));
        event.register(DynamicModelLoadPacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleDynamicModelLoad(payload, context));
        event.register(MidiStatePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleMidiBlockPowered(payload, context));
        event.register(InstrumentStatePayload.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleNoteEvent(payload, context));
        event.register(BlockTogglePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleBlockEntityState(payload, context));
        event.register(BlockRequestPacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleClearBlockEntity(payload, context));
        event.register(BlockOwnerTogglePacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleSetBlockEntityOwner(payload, context));
        // As with UuidRequestPacket on the server, the payload is discarded and only the context
        // is passed on, so receiving a PingPacket is itself the signal.
        event.register(PingPacket.type, HandlerThread.NETWORK,
                (payload, context) -> NetworkHandlers.handleStopAllSounds(context));
    }
}
