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
     * Sends a song selection packet.
     */
    public static void sendSongSelection(UUID uuid, String selectName, String songName, int status) {
        // Each sender builds one packet and sends it immediately; nothing is validated or queued
        // here.
        SongSelectPacket packet = new SongSelectPacket(uuid, selectName, songName, status);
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
     * Sends a slot drag update packet.
     */
    public static void sendSlotUpdate(UUID direction, int fromIndex, int toIndex) {
        // The UUID goes first, followed by the source and target slot indices.
        SlotUpdatePacket packet = new SlotUpdatePacket(direction,fromIndex, toIndex);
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
     * Sends a display-name update packet.
     */
    public static void sendNameChange(UUID uuid, String name) {
        ClientPacketDistributor.sendToServer(new NameChangePacket(uuid, name));
    }

    /**
     * Sends sequence config to the server.
     */
    public static void sendSequenceConfig(boolean isMerge, BlockPos pos, String sequenceName, String currentSolution, boolean isRepeat, ArrayList<String> currentList, int slot) {
        // The list is copied so that changes to the caller's list after this call do not reach the
        // packet.
        ArrayList<String> solutions = new ArrayList<>(currentList);
        SequenceConfigPacket packet = new SequenceConfigPacket(isMerge, pos, sequenceName, currentSolution, isRepeat, solutions, slot);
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
    public static void sendBlockOwnerToggle(BlockPos pos, UUID uuid, boolean isOn) {
        BlockOwnerTogglePacket packet = new BlockOwnerTogglePacket(pos, uuid, isOn);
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
