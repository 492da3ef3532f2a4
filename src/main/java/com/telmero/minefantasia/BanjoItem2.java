package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * Built-in banjo; plucked, so it opens the note grid by name.
 */
public final class BanjoItem2 extends InstrumentItem {

    public BanjoItem2() {
        super(new Item.Properties(), "banjo");
    }
}
