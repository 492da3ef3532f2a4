package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * KalimbaItem
 * Registers the Custom Kalimba instrument item.
 */
public class KalimbaItem extends CustomInstrumentItem {
    /**
     * Creates the kalimba item.
     */
    public KalimbaItem() {
        // "custom_kalimba" is the instrument id handed to the parent, with default item
        // properties.
        super(new Item.Properties(), "custom_kalimba");
    }
}
