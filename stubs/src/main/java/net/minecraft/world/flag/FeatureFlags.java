// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.flag;

/** The feature flag sets the game knows. */
public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of("vanilla");
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
