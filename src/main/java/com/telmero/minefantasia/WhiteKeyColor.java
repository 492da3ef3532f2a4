/*
 * Defines the white key color variant by passing "white" to ColorVariant.
 */
package com.telmero.minefantasia;

/**
 * 白色のバリエーション。
 */
public final class WhiteKeyColor extends ColorVariant {

    /**
     * 白色のバリエーションを生成する。
     */
    public WhiteKeyColor() {
        super("white");
    }
}
