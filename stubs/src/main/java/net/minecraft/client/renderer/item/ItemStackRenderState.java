// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** The item to draw and how it is held. */
public class ItemStackRenderState {
    ItemStack itemStack = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public void clear() {
        this.itemStack = ItemStack.EMPTY;
        this.displayContext = ItemDisplayContext.NONE;
    }

    public boolean isEmpty() {
        return this.itemStack.isEmpty();
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public ItemDisplayContext getDisplayContext() {
        return this.displayContext;
    }
}
