/*
 * Defines the violin item by passing default item properties and the id "violin" to
 * InstrumentItem.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * バイオリンアイテム。
 */
public final class ViolinItem extends InstrumentItem {

    /**
     * バイオリンアイテムを生成する。
     */
    public ViolinItem() {
        super(new Item.Properties(), "violin");
    }
}
