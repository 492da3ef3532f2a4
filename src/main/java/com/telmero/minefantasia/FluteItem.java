/*
 * Defines the flute item by passing default item properties and the id "flute" to InstrumentItem.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * フルートアイテム。
 */
public final class FluteItem extends InstrumentItem {

    /**
     * フルートアイテムを生成する。
     */
    public FluteItem() {
        super(new Item.Properties(), "flute");
    }
}
