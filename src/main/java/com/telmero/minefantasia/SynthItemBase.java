package com.telmero.minefantasia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * An item that places its entity type on top of the block it is used on, using up one item.
 */
public class SynthItemBase extends Item {
    private final EntityType<?> entityType;

    public SynthItemBase(Item.Properties properties, EntityType<?> entityType, String name) {
        // The item id is the name in the minefantasia namespace, as for InstrumentItem.
        super(properties.setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minefantasia", name))));
        this.entityType = entityType;
    }

    @Override
    public @NotNull InteractionResult useOn(@NotNull UseOnContext context) {
        Level level = context.getLevel();
        // Only the server spawns; clients get the entity from it.
        if (!level.isClientSide()) {
            BlockPos pos = context.getClickedPos().above();
            Entity entity = entityType.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(entity);
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
