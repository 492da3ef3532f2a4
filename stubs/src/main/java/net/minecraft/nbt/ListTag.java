// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags. */
public class ListTag extends ArrayList<Tag> implements Tag {
}
