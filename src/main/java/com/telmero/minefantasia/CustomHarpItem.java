/*
 * Creates the custom harp item by passing default item properties and the id "custom_harp" to
 * CustomInstrumentItem.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.Item;

/**
 * カスタムハープアイテム。
 */
public class CustomHarpItem extends CustomInstrumentItem {

    /**
     * カスタムハープアイテムを生成する。
     */
    public CustomHarpItem() {
        super(new Item.Properties(), "custom_harp");
    }
}
