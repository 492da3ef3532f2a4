package com.telmero.minefantasia;

/**
 * The black color variant.
 */
public final class BlackColorVariant extends ColorVariant {
    /**
     * Fixed variant named "black"; it takes no arguments.
     */
    public BlackColorVariant() {
        super("black");
    }
}
