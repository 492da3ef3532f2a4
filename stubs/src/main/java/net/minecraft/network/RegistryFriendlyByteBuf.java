// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network;

import net.minecraft.core.HolderLookup;

/** A FriendlyByteBuf that also carries the registries (the host has one set). */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final HolderLookup.Provider registries;

    public RegistryFriendlyByteBuf(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public HolderLookup.Provider registryAccess() { return registries; }
}
