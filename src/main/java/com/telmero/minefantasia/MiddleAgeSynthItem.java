package com.telmero.minefantasia;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class MiddleAgeSynthItem extends SynthItemBase {
  public MiddleAgeSynthItem() {
    // Raw cast passes the registered synth entity type to the base.
    super(
        new Item.Properties(),
        (EntityType) ModEntityTypes.MIDDLE_AGE_SYNTH.get(),
        "middle_age_synth");
  }
}
