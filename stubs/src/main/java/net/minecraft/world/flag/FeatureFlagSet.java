// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.flag;

import java.util.Set;

/** A set of enabled feature flags by name. */
public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of(String... flags) { return new FeatureFlagSet(Set.of(flags)); }
}
