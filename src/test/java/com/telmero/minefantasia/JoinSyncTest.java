package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.Test;

/** A login sets the player up on every client, and playing toggles reach all players. */
class JoinSyncTest {
    @Test
    void loginSetsUpThePlayerAndTogglesReachEveryone() {
        ServerPlayer newcomer = TestGame.nearby("Newcomer");
        UUID uuid = newcomer.getUUID();
        var client = Minecraft.getInstance();

        // The local client: the player's model config, and a renderer drawing it.
        assertTrue(Files.exists(TestGame.ROOT.resolve(uuid + ".json")));
        assertTrue(TrackedPlayers.getPlayers().contains(uuid));
        assertNotNull(InstrumentRegistry2.getByUuid(uuid));
        assertEquals(InstrumentRegistry2.getByUuid(uuid), client.getEntityRenderDispatcher().getRenderer(client.level.getPlayerByUUID(uuid)));
        // The newcomer's client is told about the player already there.
        assertTrue(TestGame.received(newcomer, SyncStatePacket.class).contains(new SyncStatePacket(client.player.getUUID())));

        // Its toggle reaches every player, and the local client's playing state (set up at login).
        TogglePacket toggle = new TogglePacket(uuid, PlayingStateStore.HARP_KEY, true);
        Host.injectFromClient(newcomer, toggle);
        try {
            assertTrue(TestGame.received(TestGame.serverPlayer(), TogglePacket.class).contains(toggle));
            assertTrue(TestGame.received(newcomer, TogglePacket.class).contains(toggle));
            assertTrue(PlayingStateStore.isHarpPlaying(uuid));
        } finally {
            Host.injectFromClient(newcomer, new TogglePacket(uuid, PlayingStateStore.HARP_KEY, false));
        }
    }
}
