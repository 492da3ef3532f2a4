package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public final class HappyDaySynthItem extends SynthItemBase {
    public HappyDaySynthItem() {
        // The HAPPY_DAY_SYNTH entity type must be registered before this constructor runs.
        super(new Item.Properties(), ModEntityTypes.HAPPY_DAY_SYNTH.get(), "happy_day_synth");
    }
}
