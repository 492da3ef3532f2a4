package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class CustomViolinItem extends CustomInstrumentItem {
    public CustomViolinItem() {
        // Passes the fixed name "custom_violin" with default item properties.
        super(new Item.Properties(), "custom_violin");
    }
}
