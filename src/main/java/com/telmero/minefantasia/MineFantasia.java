package com.telmero.minefantasia;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main class. The host constructs it once, before any register fires, so everything that
 * queues entries runs from the constructor.
 */
@Mod(MineFantasia.MODID)
public class MineFantasia {
    public static final String MODID = "minefantasia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MineFantasia.class);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPE = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    public MineFantasia(IEventBus modEventBus) {
        // Loading each holder class queues its static entries on the registers above.
        ModBlocks.register();
        ModEntityTypes.register();
        ModItems.registerItems();
        BlockEntityRegistry.register();
        // PlayerAssetManager creates mods/minefantasia, which the other three only write into when
        // it exists; AnimationChecks reads the model names the asset scan found.
        PlayerAssetManager.initialize();
        AnimationChecks.initialize();
        CustomInstrumentManager.initialize();
        MidiFileLoader.setup();
        // After CustomInstrumentManager, so the custom sets it registered get their sound events
        // while SOUND_EVENTS still takes entries.
        registerSoundSets();

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPE.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        modEventBus.register(NetworkPayloadRegistry.class);
        modEventBus.addListener(EntityRenderersEvent.RegisterRenderers.class, MineFantasia::registerRenderers);
    }

    /**
     * Every built-in set goes under its id; then each registered set, custom ones included, queues
     * one sound event per note path.
     */
    private static void registerSoundSets() {
        for (InstrumentSoundSet set : List.of(new PianoKit(), new HarpInstrument(), new KalimbaInstrument(),
                new GuitarInstrument(), new BassInstrumentRange(), new DrumKitInstrument(), new BanjoInstrument(),
                new ViolinInstrument(), new FluteInstrument(), new HornInstrument(), new HappyDaySynthInstrument(),
                new MiddleAgeSynthInstrument(), new FluteSynthInstrument())) {
            InstrumentSoundRegistry.register(set.getInstrumentId(), set);
        }
        for (String name : InstrumentSoundRegistry.getNames()) {
            InstrumentSoundRegistry.get(name).registerSounds();
        }
    }

    /**
     * Client only: the event fires once the entity and block entity types exist.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.SYNTH_ENTITY.get(), InstrumentRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FLUTE_SYNTH.get(), SynthEntityRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MIDDLE_AGE_SYNTH.get(), SynthEntityRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.HAPPY_DAY_SYNTH.get(), SynthEntityRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityRegistry.midiPlayerEntity.get(), context -> new SynthBlockEntityRenderer());
    }
}
