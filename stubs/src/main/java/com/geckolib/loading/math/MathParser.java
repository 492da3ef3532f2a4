// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.loading.math;

import com.geckolib.object.CompoundException;
import com.google.gson.JsonElement;

/** Reads numeric values of animation files: a number or a string holding one (other Molang is refused). */
public final class MathParser {
    public static MathParser create() {
        return new MathParser();
    }

    public double compute(JsonElement value) {
        try {
            return value.getAsDouble();
        } catch (RuntimeException e) {
            throw new CompoundException("Unable to read expression: " + value);
        }
    }
}
