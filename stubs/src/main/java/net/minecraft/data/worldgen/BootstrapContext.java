// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.data.worldgen;

import net.minecraft.resources.ResourceKey;

/** What a registry bootstrap registers its entries into. */
@FunctionalInterface
public interface BootstrapContext<T> {
    void register(ResourceKey<T> key, T value);
}
