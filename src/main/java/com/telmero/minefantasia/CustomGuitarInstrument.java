package com.telmero.minefantasia;

import java.util.HashSet;

/**
 * Custom guitar data: a tuned instrument like the custom banjo, so GuitarScreen selects it.
 */
public class CustomGuitarInstrument extends BanjoInstrument2 {
    public CustomGuitarInstrument(HashSet<String> allowedNames) {
        super(allowedNames);
    }

    @Override
    public String getInstrumentId() {
        return "custom_guitar";
    }
}
