// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network;

import net.minecraft.core.HolderLookup;

/** A FriendlyByteBuf that also carries the registries (the host has one set). */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(HolderLookup.Provider registries) {}
}
