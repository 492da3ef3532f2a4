package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class CustomGuitarItem extends CustomInstrumentItem {
    public CustomGuitarItem() {
        // Passes the fixed name "custom_guitar" with default item properties.
        super(new Item.Properties(), "custom_guitar");
    }
}
