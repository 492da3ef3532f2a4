/*
 * Builds the custom_synth item by passing default properties and the synth entity type to
 * SynthItemBase.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class SynthItem extends SynthItemBase {

    public SynthItem() {
        super(
                new Item.Properties(),
                ModEntityTypes.SYNTH_ENTITY.get(),
                "custom_synth"
        );
    }
}
