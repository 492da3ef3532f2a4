/*
 * Flute synth item built from default properties, the flute synth entity type (fetched when the
 * constructor runs) and the id "flute_synth".
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public final class FluteSynthItem extends SynthItemBase {
    public FluteSynthItem() {
        super(new Item.Properties(), ModEntityTypes.FLUTE_SYNTH.get(), "flute_synth");
    }
}
