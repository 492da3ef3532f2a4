/*
 * Synth item bound to its registered entity type and the "middle_age_synth" identifier.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public final class MiddleAgeSynthItem extends SynthItemBase {
  public MiddleAgeSynthItem() {
    super(
        new Item.Properties(),
        ModEntityTypes.MIDDLE_AGE_SYNTH.get(),
        "middle_age_synth");
  }
}
