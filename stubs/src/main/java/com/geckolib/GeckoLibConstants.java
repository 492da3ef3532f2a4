// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib;

import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeckoLibConstants {
    public static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");

    /** An unchecked exception naming the resource it concerns. */
    public static RuntimeException exception(Identifier location, String message, @Nullable Throwable cause) {
        return new RuntimeException(location + ": " + message, cause);
    }
}
