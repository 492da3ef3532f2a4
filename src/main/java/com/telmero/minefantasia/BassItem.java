/*
 * Defines the bass item by passing default item properties and the id "bass" to InstrumentItem.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * ベースアイテム。
 */
public class BassItem extends InstrumentItem {

    /**
     * ベースアイテムを生成する。
     */
    public BassItem() {
        super(new Item.Properties(), "bass");
    }
}
