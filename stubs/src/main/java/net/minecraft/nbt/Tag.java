// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

/** An NBT value: CompoundTag, ListTag or PrimitiveTag. */
public interface Tag {
}
