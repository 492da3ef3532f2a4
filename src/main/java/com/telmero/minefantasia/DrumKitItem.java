/*
 * Drum kit instrument item that passes default item properties and the id "drum_kit" to
 * InstrumentItem.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class DrumKitItem extends InstrumentItem {
    public DrumKitItem() {
        super(new Item.Properties(), "drum_kit");
    }
}
