/*
 * An instrument item that hands default properties and the key "custom_drum_kit" to its parent.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class CustomDrumKitItem extends CustomInstrumentItem {
    public CustomDrumKitItem() {
        super(new Item.Properties(), "custom_drum_kit");
    }
}
