// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.loading.definition.geometry.object;

import org.jspecify.annotations.Nullable;

/** Known Bedrock geometry format versions; only the "minecraft:geometry" ones (1.12.0 on) are read. */
public enum ModelFormatVersion {
    V1_8_0("1.8.0", false),
    V1_12_0("1.12.0", true),
    V1_14_0("1.14.0", true),
    V1_16_0("1.16.0", true),
    V1_21_0("1.21.0", true);

    private final String version;
    private final boolean supported;

    ModelFormatVersion(String version, boolean supported) {
        this.version = version;
        this.supported = supported;
    }

    public static @Nullable ModelFormatVersion match(@Nullable String version) {
        for (ModelFormatVersion value : values())
            if (value.version.equals(version))
                return value;
        return null;
    }

    public boolean isSupported() {
        return this.supported;
    }

    public String getErrorMessage() {
        return this.supported ? "" : "Format " + this.version + " has no minecraft:geometry list; re-export the model as 1.12.0 or later";
    }
}
