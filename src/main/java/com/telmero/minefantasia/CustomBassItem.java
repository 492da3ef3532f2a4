/*
 * An instrument item that hands default properties and the key "custom_bass" to its parent.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class CustomBassItem extends CustomInstrumentItem {
    public CustomBassItem() {
        super(new Item.Properties(), "custom_bass");
    }
}
