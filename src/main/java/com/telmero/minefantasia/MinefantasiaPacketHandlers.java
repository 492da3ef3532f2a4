/*
 * Server-side handling of the mod's packets. The login event sends sync packets about each player,
 * and each payload handler defers its work through the context's enqueueWork. The relay handlers
 * forward a packet to one of three audiences: players within 24 blocks, the other players in the
 * sender's level, or every connected player. The block handlers first pass the sender's reach and
 * ownership through mayUse, then write to the MidiBlockEntity, mark it changed and forward the
 * packet.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "minefantasia")
public class MinefantasiaPacketHandlers {
    /**
     * Every client sets up the joining player (playing state first, so toggles find it), and the
     * joining client sets up the players already in its level.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Acts only when the logged-in entity is a ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer joined) {
            UUID uuid = joined.getUUID();
            PacketDistributor.sendToAllPlayers(new SyncStatePacket(uuid), new ClearSoundsPacket(uuid), new DynamicModelLoadPacket(uuid));
            for (ServerPlayer player : joined.level().players()) {
                // The joined player is skipped because the broadcast above already sent it its own
                // three packets.
                if (player != joined) {
                    UUID other = player.getUUID();
                    PacketDistributor.sendToPlayer(joined, new SyncStatePacket(other), new ClearSoundsPacket(other), new DynamicModelLoadPacket(other));
                }
            }
        }
    }

    /**
     * Sends the song choice unchanged to players within 24 blocks of the sender's exact position.
     * Passing serverPlayer as the excluded player keeps the sender from getting its own packet
     * back.
     */
    public static void relayToNearbyPlayers(SongSelectPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                ServerLevel level = serverPlayer.level();
                Vec3 pos = serverPlayer.position();
                double radius = 24.0;

                PacketDistributor.sendToPlayersNear(
                        level, serverPlayer,
                        pos.x, pos.y, pos.z, radius,
                        message
                );
            }
        });
    }

    public static void broadcastInstrumentState(NoteSendPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer senderPlayer) {
                ServerLevel level = senderPlayer.level();
                // The centre is the sender's block position, so the 24-block radius is measured
                // from whole-block coordinates rather than the Vec3 used by the other relays.
                BlockPos senderPos = senderPlayer.blockPosition();
                double radius = 24.0;
                // Types 0 and 1 share one payload carrying instrument, slot, pitch and volume.
                // Type 2 sends only pitch and slot. Any other type sends nothing.
                if (message.getType() == 0 || message.getType() == 1) {
                    InstrumentStatePayload payload = new InstrumentStatePayload(
                            message.getPlayerId(),
                            message.getInstrument(),
                            message.getSlot(),
                            message.getPitch(),
                            message.getVolume()
                    );
                    PacketDistributor.sendToPlayersNear(
                            level,
                            null,  // sender 自身も含む（必要に応じて [senderPlayer] を渡す）
                            senderPos.getX(), senderPos.getY(), senderPos.getZ(),
                            radius,
                            payload
                    );
                } else if (message.getType() == 2) {
                    SlotUpdatePacket payload = new SlotUpdatePacket(
                            message.getPlayerId(),
                            message.getPitch(),
                            message.getSlot()
                    );
                    // No player is excluded here either, so the sender also receives the slot
                    // update.
                    PacketDistributor.sendToPlayersNear(
                            level,
                            null,
                            senderPos.getX(), senderPos.getY(), senderPos.getZ(),
                            radius,
                            payload
                    );
                }
            }
        });
    }

    /**
     * Sends the slot update to players within 24 blocks; serverPlayer is passed as the excluded
     * player, so the sender does not receive it.
     */
    public static void relayToNearbyPlayersWithSender(SlotUpdatePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                ServerLevel level = serverPlayer.level();
                Vec3 pos = serverPlayer.position();
                double radius = 24.0;

                PacketDistributor.sendToPlayersNear(
                        level, serverPlayer,
                        pos.x, pos.y, pos.z, radius,
                        message
                );
            }
        });
    }

    /**
     * Sends the ping to every player in the sender's level except the sender, so players in other
     * levels get nothing. Only the level is checked to be a ServerLevel, not the player's type.
     */
    public static void relayToOtherPlayers(PingPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player().level() instanceof ServerLevel level) {
                for (ServerPlayer player : level.players()) {
                    if (player != context.player()) {
                        PacketDistributor.sendToPlayer(player, message);
                    }
                }
            }
        });
    }

    /**
     * The toggle reaches every connected player in all levels, the sender included. It is sent
     * only when the context's player is a ServerPlayer.
     */
    public static void broadcastToAllPlayers(TogglePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer) {
                PacketDistributor.sendToAllPlayers(message);
            }
        });
    }

    /**
     * Same audience as broadcastToAllPlayers: every connected player, sender included, in every
     * level.
     */
    public static void broadcastStatusToAll(NameChangePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer) {
                PacketDistributor.sendToAllPlayers(message);
            }
        });
    }

    /**
     * A client may change only a MIDI block within its reach that it owns or that has no owner.
     * The reach is checked first, so a far position is never looked up.
     */
    private static boolean mayUse(Player player, BlockPos pos) {
        // The 4.0 is the reach allowance passed to canInteractWithBlock. A position in reach with
        // no MIDI block entity passes, so each caller's own instanceof check decides whether
        // anything is written.
        return player.canInteractWithBlock(pos, 4.0) && (!(player.level().getBlockEntity(pos) instanceof MidiBlockEntity block)
                || block.getOwner() == null || block.getOwner().equals(player.getUUID()));
    }

    /**
     * Copies tracks, file and instrument onto the block and marks it changed; nothing is forwarded
     * to other players.
     */
    public static void handleBlockEntityUpdate(SequenceConfigPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            BlockPos pos = message.getPos();
            if (!mayUse(context.player(), pos)) return;
            if (context.player().level() instanceof ServerLevel serverLevel) {
                // Unloaded positions are skipped here, while the other block handlers call
                // getBlockEntity right after mayUse.
                if (serverLevel.isLoaded(pos)) {
                    BlockEntity blockEntity = serverLevel.getBlockEntity(pos);
                    if (blockEntity instanceof MidiBlockEntity midiBlockEntity) {
                        midiBlockEntity.setSelectedTracks(message.getTracks());
                        midiBlockEntity.setSelectedFile(message.getFile());
                        midiBlockEntity.setSelectedInstrument(message.getInstrument());
                        midiBlockEntity.setChanged();
                    }
                }
            }
        });
    }

    public static void handleBlockEntityClear(BlockRequestPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!mayUse(context.player(), message.getPos())) return;
            if (context.player().level() instanceof ServerLevel serverLevel) {
                BlockEntity blockEntity = serverLevel.getBlockEntity(message.getPos());
                if (blockEntity instanceof MidiBlockEntity midiBlockEntity) {
                    // Selections are reset to null and sync is turned off, so the block returns to
                    // an unconfigured state.
                    midiBlockEntity.setSelectedInstrument(null);
                    midiBlockEntity.setSelectedTracks(null);
                    midiBlockEntity.setSelectedFile(null);
                    midiBlockEntity.setAllowSync(false);
                    midiBlockEntity.setChanged();
                }

                // The clear request is forwarded to every player in the level, sender included,
                // even when no MIDI block was found.
                for (ServerPlayer player : serverLevel.players()) {
                    PacketDistributor.sendToPlayer(player, message);
                }
            }
        });
    }

    public static void handleBlockEntitySync(BlockTogglePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!mayUse(context.player(), message.getPos())) return;
            if (context.player().level() instanceof ServerLevel level) {
                BlockPos pos = message.getPos();
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity instanceof MidiBlockEntity midiBlockEntity) {
                    midiBlockEntity.setAllowSync(message.isEnabled());
                    midiBlockEntity.setChanged();
                }
            }
            // This send sits outside the ServerLevel check, so once mayUse passes, every connected
            // player gets the toggle even if no block entity changed.
            PacketDistributor.sendToAllPlayers(message);
        });
    }

    public static void handleBlockOwnerToggle(BlockOwnerTogglePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // A client claims a block only for itself.
            if (!mayUse(context.player(), message.getPos()) || !(message.isClear() || context.player().getUUID().equals(message.getOwner()))) return;
            if (context.player().level() instanceof ServerLevel level) {

                BlockEntity blockEntity = level.getBlockEntity(message.getPos());
                if (blockEntity instanceof MidiBlockEntity midiBlockEntity) {
                    if (message.isClear()) {
                        midiBlockEntity.setOwner(null);
                    } else {
                        midiBlockEntity.setOwner(message.getOwner());
                    }
                    midiBlockEntity.setChanged();
                }

                // Forwarded to the other players in the level but not to the sender.
                for (ServerPlayer player : level.players()) {
                    if (player != context.player()) {
                        PacketDistributor.sendToPlayer(player, message);
                    }
                }
            }
        });
    }

    /**
     * Sends the translated "unusable_midi_entity" system message in colour 0xFFFF00FF to the
     * requesting player only, and only when that player is a ServerPlayer.
     */
    public static void sendUnusableMidiMessage(IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer sender) {
                sender.sendSystemMessage(Component.translatable("minefantasia.networking.unusable_midi_entity").withColor(0xFFFF00FF));
            }
        });
    }
}
