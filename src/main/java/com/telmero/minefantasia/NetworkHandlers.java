/*
 * Receives decoded packets and turns them into effects: note and instrument sounds, sound release,
 * per-player setup, animations, MIDI block state and playing flags. Each public handle method
 * defers its work with enqueueWork, so the private helpers and registry calls run on the game
 * thread and not on the network thread. Sound handlers pass player UUIDs, channels and keys on to
 * SoundController, KeySender and InstrumentSoundPlayer. Block handlers look up a MidiBlockEntity
 * at the packet position and change its fields.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class NetworkHandlers {

    public static void handlePlayNote(final SongSelectPacket data, final IPayloadContext context) {

        // A custom grid sends its track as main/sub; the sub-instrument name is what is looked up.
        String instrumentId = data.getInstrumentId().substring(data.getInstrumentId().lastIndexOf('/') + 1);
        // With no slash, lastIndexOf gives -1, so the substring above keeps the whole id;
        // 'piano/grand' yields 'grand'.
        context.enqueueWork(() -> playInstrumentSound(data.getUuid(), instrumentId, data.getSuffix(), data.getVariant()))
                .exceptionally(e -> {

                    // A failing task disconnects this connection with a translated message
                    // carrying the exception text, and returning null ends the chain.
                    context.disconnect(Component.translatable("minefantasia.networking.failed", e.getMessage()));

                    return null;
                });
    }

    public static void handleNoteEvent(final InstrumentStatePayload data, final IPayloadContext context) {

        // Volume and channel pass through unchanged, and playNote picks the route from the
        // channel.
        context.enqueueWork(() -> playNote(data.getUuid(), data.getInstrumentId(), data.getNote(), data.getVolume(),data.getChannel()))
                .exceptionally(e -> {

                    context.disconnect(Component.translatable("minefantasia.networking.failed", e.getMessage()));

                    return null;
                });
    }

    private static void playNote(final UUID uuid, final String instrumentId, final int note, final float volume,final int channel) {
        // a channel of -1 plays the key without a per-player channel
        if(channel==-1){
            KeySender.playKey(instrumentId, note, volume);
        }else {
            // Any other channel, including other negative values, goes to InstrumentSoundPlayer
            // together with the player's UUID.
            InstrumentSoundPlayer.playSound(instrumentId, uuid, note, channel,  volume);
        }
    }

    private static void playInstrumentSound(final UUID uuid,final String instrumentId, final String suffix, int key) {

        // The sound set is first looked up under the id itself; for a main instrument 'piano' with
        // suffix 'c4' the path is 'piano/c4'.
        InstrumentSoundSet instrument = InstrumentSoundRegistry.get(instrumentId);
        String soundPath = instrumentId + "/" + suffix;
        // sub-instruments use the sound set and sound path of their main instrument
        if(InstrumentRegistry.isSubInstrument(instrumentId)){
            instrument = InstrumentSoundRegistry.get(InstrumentRegistry.getMainInstrument(instrumentId));
            // For sub-instrument 'grand' of main 'piano' and suffix 'c4', the path becomes
            // 'piano/grand/c4'.
            soundPath = InstrumentRegistry.getMainInstrument(instrumentId) + "/" + instrumentId + "/" + suffix;
        }
        final var sound = SoundRegistry.get(soundPath);

        // Synth-type sound sets go to SoundController keyed by UUID and key, values that
        // handleSoundRelease also carries; every other sound set plays a one-shot world sound.
        if (instrument instanceof SynthInstrument || instrument instanceof CustomSynthConfig) {
            if (sound != null ) {
                // Nothing plays while no local player exists.
                if(Minecraft.getInstance().player != null) {

                    SoundController.playSound(uuid, key, sound.get());
                }
            }
        } else {

            if (sound != null) {

                var player = Minecraft.getInstance().player;

                if (player == null) return;

                // The one-shot sound plays at the local player's position, not at the player named
                // by uuid, with volume and pitch both 1.
                player.level().playSound(
                        player,
                        player.getX(), player.getY(), player.getZ(),
                        sound.get(),
                        SoundSource.PLAYERS,
                        1.0f, 1.0f
                );
            }
        }
    }



    public static void handleSoundRelease(final SlotUpdatePacket data, final IPayloadContext context) {

        context.enqueueWork(() -> releaseSound(data.getUuid(), data.getChannel(), data.getVariant()))
                .exceptionally(e -> {

                    context.disconnect(Component.translatable("minefantasia.networking.failed", e.getMessage()));

                    return null;
                });
    }

    private static void releaseSound(final UUID uuid, final int channel, final int key) {
        // Releases the sound for this UUID, channel and key, then has SoundController drop
        // whatever it counts as finished.
        SoundController.releaseSound(uuid, channel, key);
        SoundController.clearFinished();
    }


    public static void handleStopAllSounds(final IPayloadContext context) {

        // Calls stopVariant(0), the same call handleBlockEntityState makes when a block's sync is
        // turned off.
        context.enqueueWork(() -> SoundController.stopVariant(0));
    }

    public static void handleClearSounds(final ClearSoundsPacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {

            // No sound is touched here despite the packet name; the UUID gets a player config, a
            // tracked-player entry and then its custom model config, in that order.
            PlayerAssetManager.createPlayerConfig(data.getUuid());
            TrackedPlayers.addPlayer(data.getUuid());

            CustomModelCache.loadCustomConfig(data.getUuid());
        });
    }

    public static void handlePerformAnimation(final NameChangePacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {

            var minecraft = Minecraft.getInstance();
            var level = minecraft.level;

            if (level != null) {

                var player = level.getPlayerByUUID(data.getUuid());

                if(player!= null) {
                    // Only players drawn by a PlayerGeoRenderer can animate, and any other
                    // renderer is skipped without notice.
                    if (minecraft.getEntityRenderDispatcher().getRenderer(player) instanceof PlayerGeoRenderer<?> renderer) {

                        InstrumentEntity animatable = renderer.getAnimatable();

                        // The animation must exist under the player's model key joined by a dot,
                        // so key 'k1' with animation 'wave' checks 'k1.wave'; it is then triggered
                        // on the 'InsPerform' controller by its bare name.
                        if (AnimationChecks.hasAnimation(PlayerAssetManager.getPlayerModelKey(data.getUuid())+ "." + data.getAnimationName())) {
                            animatable.triggerAnim(player, "InsPerform", data.getAnimationName());
                        }
                    }
                }
            }
        });
    }

    public static void handleMidiBlockPowered(final MidiStatePacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {

            var level = Minecraft.getInstance().level;
            var pos = data.getPos();

            // Nothing happens if no level is loaded or if the position holds no MidiBlockEntity.
            if (level != null && level.getBlockEntity(pos) instanceof MidiBlockEntity midiBlockEntity) {

                BlockState blockState = midiBlockEntity.getBlockState();

                // Only two combinations act: powered and not forced sets the powered property, and
                // unpowered and forced clears it. Powered and forced, or unpowered and not forced,
                // change nothing.
                if (data.isPowered() && !data.isForced()) {

                    level.setBlock(pos, blockState.setValue(MidiPlayerBlock.poweredProperty,true), Block.UPDATE_ALL);

                    // only the owner's client starts or stops playback
                    if(blockState.getBlock() instanceof MidiPlayerBlock){
                        // The stored owner is compared with the player on this connection, and a
                        // null owner never toggles playback.
                        if(midiBlockEntity.getOwner()!= null && midiBlockEntity.getOwner().equals((context.player().getUUID()))) {
                            midiBlockEntity.togglePlayback();
                        }
                    }
                }
                else if (!data.isPowered() && data.isForced()) {
                    level.setBlock(pos, blockState.setValue(MidiPlayerBlock.poweredProperty,false), Block.UPDATE_ALL);
                }
            }
        });
    }

    public static void handleBlockEntityState(final BlockTogglePacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {
            // Turning sync off also stops variant 0 sounds before the flag is written, while
            // turning it on only sets the flag.
            if (context.player().level().getBlockEntity(data.getPos()) instanceof MidiBlockEntity midiBlockEntity) {

                if(!data.isEnabled()){
                    SoundController.stopVariant(0);
                }
                midiBlockEntity.setAllowSync(data.isEnabled());
            }
        });
    }

    public static void handleClearBlockEntity(final BlockRequestPacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {
            if (context.player().level().getBlockEntity(data.getPos()) instanceof MidiBlockEntity midiBlockEntity) {
                // Clears the selections and turns sync off, but leaves the owner as it is.
                midiBlockEntity.setSelectedInstrument(null);
                midiBlockEntity.setSelectedTracks(null);
                midiBlockEntity.setSelectedFile(null);
                midiBlockEntity.setAllowSync(false);
            }
        });
    }

    public static void handleSetBlockEntityOwner(final BlockOwnerTogglePacket data, final IPayloadContext context) {

        context.enqueueWork(() -> {
            if (context.player().level().getBlockEntity(data.getPos()) instanceof MidiBlockEntity midiBlockEntity) {
                // A clear request sets the owner to null and ignores getOwner.
                if(data.isClear()){
                    midiBlockEntity.setOwner(null);
                }
                else{
                    midiBlockEntity.setOwner(data.getOwner());
                }

            }
        });
    }

    public static void handleDynamicModelLoad(final DynamicModelLoadPacket data, final IPayloadContext context) {

            context.enqueueWork(() -> {
                // A new renderer is built on each packet and registered under the UUID with the
                // shared renderer context; the model and the animatable both use the player's
                // current model key.
                String modelKey = PlayerAssetManager.getPlayerModelKey(data.getUuid());

                MidiBlockModel geoModel = new MidiBlockModel(modelKey,true,data.getUuid());
                InstrumentEntity animatable = new InstrumentEntity(modelKey);

                InstrumentRegistry2.registerByUuid(data.getUuid(),new PlayerGeoRenderer(
                        RendererContextHolder.getContext(),
                        geoModel,
                        animatable,
                        modelKey));
            });

        }


    public static void handlePlayingState(final TogglePacket data, final IPayloadContext context) {

            context.enqueueWork(() -> {

                String type = data.getType();
                boolean isPlaying = data.isPlaying();

                // Type strings must match exactly, including case and 'Drum_Kit'; an unknown type
                // matches no case and changes nothing.
                switch (type)
                {
                    case "isPlayingPiano":  PlayingStateStore.setPianoPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingViolin": PlayingStateStore.setViolinPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingKalimba": PlayingStateStore.setKalimbaPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingHarp": PlayingStateStore.setHarpPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingSynth": PlayingStateStore.setSynthPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingFlute": PlayingStateStore.setFlutePlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingBanjo": PlayingStateStore.setBanjoPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingDrum_Kit": PlayingStateStore.setDrumKitPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingBass": PlayingStateStore.setBassPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingGuitar": PlayingStateStore.setGuitarPlaying(data.getUuid(), isPlaying); break;
                    case "isPlayingHorn": PlayingStateStore.setHornPlaying(data.getUuid(), isPlaying); break;

                }

            });

        }

        public static void handleSyncState(SyncStatePacket data, IPayloadContext context) {
        context.enqueueWork(() -> {

            // Only the UUID is read, and it is used to set up that player's PlayingStateStore
            // entry.
            PlayingStateStore.initPlayer(data.getUuid());


        });
        }

}
