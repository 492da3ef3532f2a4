package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * BanjoItem
 * Registers the Custom Banjo instrument item.
 */
public class BanjoItem extends CustomInstrumentItem {
    /**
     * Creates the banjo item.
     */
    public BanjoItem() {
        // "custom_banjo" is the instrument id handed to the parent, with default item properties.
        super(new Item.Properties(), "custom_banjo");
    }
}
