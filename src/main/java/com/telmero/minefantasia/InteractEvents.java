/*
 * Reacts to players right-clicking blocks and entities. A block click either opens the piano
 * screen, opens the MIDI player screen for an unowned or own MIDI block, or cycles the five piano
 * variants. An entity click on a synth or custom instrument entity opens that instrument's screen.
 * The screens, pauses and music suppression are handled in ImmersiveScreenHandler, and
 * ClientPacketSender reports each toggle or owner change.
 */
package com.telmero.minefantasia;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "minefantasia")
public class InteractEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();
        ItemStack stack = player.getItemInHand(event.getHand());
        BlockState state = level.getBlockState(pos);

        // The piano branch is tested first and has no side, hand or ownership check. It opens the
        // screen, pauses, and sends the isPlayingPiano toggle whenever the event fires on a piano
        // block.
        if (state.is(ModBlocks.PIANO.get())) {
            ImmersiveScreenHandler.openScreenByName("piano", player.getUUID());
            ImmersiveScreenHandler.setPaused(true);
            ClientPacketSender.sendToggle(player.getUUID(), "isPlayingPiano", true);
        } else if (level.isClientSide() && level.getBlockEntity(pos) instanceof MidiBlockEntity be && stack.isEmpty()) {
            // When another player owns the block, a player that is not a ServerPlayer only sends a
            // UUID request and returns, so nothing is claimed and no screen opens. A ServerPlayer
            // falls through to the claim below.
            if (be.getOwner() != null && !be.getOwner().equals(player.getUUID())) {
                if (!(player instanceof ServerPlayer)) {
                    ClientPacketSender.sendUuidRequest(player.getUUID());
                    return;
                }
            }
            // A block with no owner, or one this player already owns, is claimed before the owner
            // change is sent and the MIDI player screen opens.
            be.setOwner(player.getUUID());
            // The trailing false is passed as the toggle value of the owner update.
            ClientPacketSender.sendBlockOwnerToggle(pos, player.getUUID(), false);
            ImmersiveScreenHandler.openMidiPlayerScreen(be.getBlockUuid(), be);
        // An empty hand cycles the piano variants: 1 -> 2 -> 3 -> 4 -> 5 -> 1
        } else if (state.is(ModBlocks.PIANO_STEP_1.get()) && stack.isEmpty()) {
            // UPDATE_ALL notifies neighbours and sends the change to clients.
            level.setBlock(pos, ModBlocks.PIANO_STEP_2.get().defaultBlockState(), Block.UPDATE_ALL);
        } else if (state.is(ModBlocks.PIANO_STEP_2.get()) && stack.isEmpty()) {
            level.setBlock(pos, ModBlocks.PIANO_STEP_3.get().defaultBlockState(), Block.UPDATE_ALL);
        } else if (state.is(ModBlocks.PIANO_STEP_3.get()) && stack.isEmpty()) {
            level.setBlock(pos, ModBlocks.PIANO_STEP_4.get().defaultBlockState(), Block.UPDATE_ALL);
        } else if (state.is(ModBlocks.PIANO_STEP_4.get()) && stack.isEmpty()) {
            level.setBlock(pos, ModBlocks.PIANO_STEP_5.get().defaultBlockState(), Block.UPDATE_ALL);
        } else if (state.is(ModBlocks.PIANO_STEP_5.get()) && stack.isEmpty()) {
            level.setBlock(pos, ModBlocks.PIANO_STEP_1.get().defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity entity = event.getTarget();
        Player player = event.getEntity();

        // isLocalPlayer limits this to the client's own player. The two checks are separate ifs,
        // not else-if, so each entity type is tested on its own.
        if (entity instanceof SynthEntity synthEntity && player.isLocalPlayer()) {
            ClientPacketSender.sendToggle(player.getUUID(), "isPlayingSynth", true);
            ImmersiveScreenHandler.openIndexedScreen(
                synthEntity.getSynthName(),
                synthEntity.getChannel(),
                player.getUUID()
            );
            // Music is suppressed only after the toggle has been sent and the indexed screen
            // opened.
            ImmersiveScreenHandler.setMusicSuppressed(true);
        }

        if (entity instanceof CustomInstrumentEntity customInstrumentEntity && player.isLocalPlayer()) {
            ClientPacketSender.sendToggle(player.getUUID(), "isPlayingSynth", true);
            ImmersiveScreenHandler.openEntryScreen(
                customInstrumentEntity,
                player.getUUID()
            );
            ImmersiveScreenHandler.setMusicSuppressed(true);
        }
    }
}
