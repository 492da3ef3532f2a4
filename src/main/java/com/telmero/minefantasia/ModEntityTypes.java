package com.telmero.minefantasia;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static fields queue every entity type on the shared MineFantasia.ENTITY_TYPES register when this
 * class is initialised. Each name matches the item that places the entity.
 */
public class ModEntityTypes {
    private static final DeferredRegister<EntityType<?>> entityTypes = MineFantasia.ENTITY_TYPES;

    public static final Supplier<EntityType<CustomInstrumentEntity>> SYNTH_ENTITY = entity("custom_synth", CustomInstrumentEntity::new);
    public static final Supplier<EntityType<FluteSynthEntity>> FLUTE_SYNTH = entity("flute_synth", FluteSynthEntity::new);
    public static final Supplier<EntityType<MiddleAgeSynthEntity>> MIDDLE_AGE_SYNTH = entity("middle_age_synth", MiddleAgeSynthEntity::new);
    public static final Supplier<EntityType<HappyDaySynthEntity>> HAPPY_DAY_SYNTH = entity("happy_day_synth", HappyDaySynthEntity::new);

    /**
     * Every synth is 1 block wide and 2 tall, the size CustomInstrumentEntity reports.
     */
    private static <T extends Entity> Supplier<EntityType<T>> entity(String name, EntityType.EntityFactory<T> factory) {
        return entityTypes.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                .sized(1.0f, 2.0f)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minefantasia", name))));
    }

    /**
     * Only logs, but calling it forces this class to initialise, which queues every field above.
     */
    public static void register() {
        MineFantasia.LOGGER.info("Registering Entity Types for MineFantasia...");
    }
}
