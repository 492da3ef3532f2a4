/*
 * Renders players that joined through TestGame.nearby with the client's entity render dispatcher
 * into a fresh SubmitNodeCollector. It then checks the model and texture ids drawn, the bones that
 * held items attach to, and the animation each controller is playing. The per-player JSON files
 * written by TestGame.start decide each outcome: Bard's names a full set of bard files, Ghost's
 * names a key with no files, and Broken's is empty. Pose changes arrive as TogglePacket and
 * NameChangePacket injected as if from that player's client. Each test undoes them in finally,
 * because the game and its players last across tests.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Host;

import org.junit.jupiter.api.Test;

/** Each player's <uuid>.json picks the model, texture and animations its renderer uses. */
class PlayerModelTest {
    @Test
    void customModelAnimatesWithThePlayersState() throws Exception {
        // The game must be running before files under TestGame.ROOT are written and players join.
        TestGame.start();
        // The pack maker's texture for "bard" (only read when drawn).
        Files.copy(TestGame.ROOT.resolve("texture/player.png"), TestGame.ROOT.resolve("texture/bard.png"), StandardCopyOption.REPLACE_EXISTING);
        // Joins Bard on the first call; later calls return the same cached server player.
        ServerPlayer server = TestGame.nearby("Bard");
        // The client-side copy of the same player, looked up by UUID, which is what the renderer
        // draws.
        Player bard = Minecraft.getInstance().level.getPlayerByUUID(server.getUUID());
        bard.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.harpItem.get()));
        try {
            SubmitNodeCollector frame = render(bard);
            // The model id ends with the player's UUID without dashes (32 hex digits), so each
            // player with a config gets its own id.
            String hex = server.getUUID().toString().replace("-", "");
            assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "dynamic_model/bard/" + hex), frame.models().getFirst().model());
            // The copied texture is served under external/ rather than under textures/.
            assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "external/bard.png"), frame.models().getFirst().texture());
            assertEquals("bard.idle", animation(bard, "BasicStatus"));
            // The held harp is attached to bard.rightHandItem, the right-hand bone named in
            // bard.geo.json.
            assertEquals(List.of("bard.rightHandItem"), frame.items().stream().map(SubmitNodeCollector.DrawnItem::bone).toList());
            // each frame reads the player's config and closes it again
            var os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            // Counts the process's open file descriptors before 50 more frames. Allowing growth
            // under 10 leaves room for unrelated descriptors, yet a descriptor leaked on every
            // frame would add about 50 and fail.
            long open = os.getOpenFileDescriptorCount();
            for (int i = 0; i < 50; i++) render(bard);
            assertTrue(os.getOpenFileDescriptorCount() - open < 10);

            // Any motion should switch the BasicStatus controller to walk on the next render.
            bard.setDeltaMovement(0.2, 0, 0);
            render(bard);
            assertEquals("bard.walk", animation(bard, "BasicStatus"));
            // Motion is reset so later poses are not read while walking.
            bard.setDeltaMovement(0, 0, 0);

            // Bard's client says it plays the piano: the piano pose, and no held item drawn.
            Host.injectFromClient(server, new TogglePacket(server.getUUID(), PlayingStateStore.PIANO_KEY, true));
            // While the piano is played, no item is drawn, even with the harp still in hand.
            assertEquals(List.of(), render(bard).items());
            assertEquals("bard.piano", animation(bard, "BasicStatus"));
            // The name picks the InsPerform controller's animation, prefixed with the model key:
            // pianoPlay becomes bard.pianoPlay.
            Host.injectFromClient(server, new NameChangePacket(server.getUUID(), "pianoPlay"));
            render(bard);
            assertEquals("bard.pianoPlay", animation(bard, "InsPerform"));

            // Swimming takes over from the piano state: no item is drawn, and the pose is swim.
            bard.setSwimming(true);
            assertEquals(List.of(), render(bard).items());
            assertEquals("bard.swim", animation(bard, "BasicStatus"));

            // The default player skin resolves to the mod's own texture path.
            assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/player.png"), DefaultPlayerSkin.getDefaultTexture());
        } finally {
            // Each change made above is undone so the shared player carries no state into other
            // tests.
            bard.setSwimming(false);
            bard.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            Host.injectFromClient(server, new TogglePacket(server.getUUID(), PlayingStateStore.PIANO_KEY, false));
        }
    }

    /**
     * Checks fallback drawing for players whose config names missing files or is empty. It also
     * checks that a pose is used only when the model's animation file has it.
     */
    @Test
    void missingFilesFallBackToPlayerAndPosesFollowTheAnimationFiles() {
        // Ghost's config names "ghost", which has no model, texture or animation file; Broken's
        // config is empty.
        TestGame.start();
        ServerPlayer ghostServer = TestGame.nearby("Ghost"), bardServer = TestGame.nearby("Bard"), brokenServer = TestGame.nearby("Broken");
        Player ghost = Minecraft.getInstance().level.getPlayerByUUID(ghostServer.getUUID());
        Player bard = Minecraft.getInstance().level.getPlayerByUUID(bardServer.getUUID());
        Player me = TestGame.player();
        // Ghost's key has no files, so both model and texture fall back to the plain player ones,
        // and the model id has no UUID suffix.
        SubmitNodeCollector.DrawnModel drawn = render(ghost).models().getFirst();
        assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "dynamic_model/player"), drawn.model());
        assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/player.png"), drawn.texture());
        // Broken joins and is drawn with the default model, as a player whose config names "player"
        drawn = render(Minecraft.getInstance().level.getPlayerByUUID(brokenServer.getUUID())).models().getFirst();
        // Broken's empty config is drawn as key player but, unlike Ghost, gets a per-player model
        // id ending in its UUID hex.
        assertEquals(Identifier.fromNamespaceAndPath("minefantasia", "dynamic_model/player/" + brokenServer.getUUID().toString().replace("-", "")), drawn.model());
        // Even so, the cache does not count Broken as having a custom model.
        assertFalse(CustomModelCache.hasCustomModel(brokenServer.getUUID()));

        // A pose shows only when the model's animation file has it, else the next state's: the
        // default file has the harp pose, Bard's file has none, and Ghost has no file to swim by.
        try {
            // Each toggle is injected through the server player that owns the UUID it names.
            Host.injectFromClient(TestGame.serverPlayer(), new TogglePacket(me.getUUID(), PlayingStateStore.HARP_KEY, true));
            Host.injectFromClient(bardServer, new TogglePacket(bard.getUUID(), PlayingStateStore.HARP_KEY, true));
            ghost.setSwimming(true);
            render(me);
            render(bard);
            render(ghost);
            // Trace: the local player's default file has harp, giving player.harp. Bard's file has
            // no harp pose, so the next state gives bard.idle. Ghost swims but has no file, so it
            // gives ghost.idle. The names keep each player's key even when the file is missing.
            assertEquals(List.of("player.harp", "bard.idle", "ghost.idle"),
                    List.of(animation(me, "BasicStatus"), animation(bard, "BasicStatus"), animation(ghost, "BasicStatus")));
        } finally {
            // Undone so the shared players carry no harp or swim state into other tests.
            ghost.setSwimming(false);
            Host.injectFromClient(TestGame.serverPlayer(), new TogglePacket(me.getUUID(), PlayingStateStore.HARP_KEY, false));
            Host.injectFromClient(bardServer, new TogglePacket(bard.getUUID(), PlayingStateStore.HARP_KEY, false));
        }
    }

    /**
     * A fresh collector for each call, so the result holds only that one frame's models and items.
     */
    private static SubmitNodeCollector render(Player player) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Minecraft.getInstance().getEntityRenderDispatcher().render(player, 0f, new PoseStack(), collector);
        return collector;
    }

    private static String animation(Player player, String controller) {
        // The cast requires the player's renderer to be a PlayerGeoRenderer. Managers are kept per
        // entity id, so each player's controllers are separate. A player never drawn before gets a
        // new, empty manager from getManagerForId.
        var renderer = (PlayerGeoRenderer<?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
        return renderer.getAnimatable().getAnimatableInstanceCache().getManagerForId(player.getId()).getController(controller).getCurrentAnimationName();
    }
}
