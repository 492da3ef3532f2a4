package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

public class CustomPianoItem extends CustomInstrumentItem {
    public CustomPianoItem() {
        // Opens the selector over the custom_piano sub-instruments.
        super(new Item.Properties(), "custom_piano");
    }
}
