package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * Built-in harp; plucked, so it opens the note grid by name.
 */
public final class HarpItem extends InstrumentItem {

    public HarpItem() {
        super(new Item.Properties(), "harp");
    }
}
