package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * Built-in guitar; plucked, so it opens the note grid by name.
 */
public final class GuitarItem extends InstrumentItem {

    public GuitarItem() {
        super(new Item.Properties(), "guitar");
    }
}
