package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * ClientPacketSender
 * Centralizes client-side methods for sending network packets to the server.
 */
public class ClientPacketSender {
    /**
     * Sends a played note to be relayed to nearby players.
     */
    public static void sendSongSelection(UUID uuid, String instrumentId, String note, int keyCode) {
        // Each sender builds one packet and sends it immediately; nothing is validated or queued
        // here.
        SongSelectPacket packet = new SongSelectPacket(uuid, instrumentId, note, keyCode);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends an instrument note event to the server.
     */
    public static void sendNoteToServer(int type, BlockPos pos, UUID playerUUID, String instrument, int note, float velocity, int program) {
        NoteSendPacket packet = new NoteSendPacket(type, pos, playerUUID, instrument, note, velocity, program);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a released key and the channel it sounds on.
     */
    public static void sendSlotUpdate(UUID uuid, int key, int channel) {
        // The UUID goes first, followed by the key and its channel.
        SlotUpdatePacket packet = new SlotUpdatePacket(uuid,key, channel);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a lightweight ping packet.
     */
    public static void sendPing() {
        // The string is a fixed placeholder, so every ping carries the same content.
        PingPacket packet = new PingPacket("placeHold");
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a feature state toggle packet.
     */
    public static void sendToggle(UUID uuid, String key, boolean value) {
        TogglePacket packet = new TogglePacket(uuid, key, value);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a perform animation for the player.
     */
    public static void sendNameChange(UUID uuid, String animationName) {
        ClientPacketDistributor.sendToServer(new NameChangePacket(uuid, animationName));
    }

    /**
     * Sends sequence config to the server.
     */
    public static void sendSequenceConfig(boolean looping, BlockPos pos, String file, String instrument, boolean merged, ArrayList<String> tracks, int program) {
        // The list is copied so that changes to the caller's list after this call do not reach the
        // packet.
        ArrayList<String> trackCopy = new ArrayList<>(tracks);
        SequenceConfigPacket packet = new SequenceConfigPacket(looping, pos, file, instrument, merged, trackCopy, program);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a block request packet.
     */
    public static void sendBlockRequest(BlockPos pos) {
        BlockRequestPacket packet = new BlockRequestPacket(pos);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a block toggle packet.
     */
    public static void sendBlockToggle(BlockPos pos, boolean isOn) {
        BlockTogglePacket packet = new BlockTogglePacket(pos, isOn);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends block owner-permission toggle packet.
     */
    public static void sendBlockOwnerToggle(BlockPos pos, UUID uuid, boolean clear) {
        BlockOwnerTogglePacket packet = new BlockOwnerTogglePacket(pos, uuid, clear);
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a UUID request packet.
     */
    public static void sendUuidRequest(UUID targetUuid) {
        UuidRequestPacket packet = new UuidRequestPacket(targetUuid);
        ClientPacketDistributor.sendToServer(packet);
    }
}
