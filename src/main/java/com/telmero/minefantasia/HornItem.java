/*
 * Makes an instrument item for the "horn" id from default item properties.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class HornItem extends InstrumentItem {
    public HornItem() {
        super(new Item.Properties(), "horn");
    }
}
