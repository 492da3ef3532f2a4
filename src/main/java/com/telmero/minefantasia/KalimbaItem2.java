package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * Built-in kalimba; plucked, so it opens the note grid by name.
 */
public final class KalimbaItem2 extends InstrumentItem {

    public KalimbaItem2() {
        super(new Item.Properties(), "kalimba");
    }
}
