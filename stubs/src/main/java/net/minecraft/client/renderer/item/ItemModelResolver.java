// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Fills an item render state for a stack. */
public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext) {
        state.clear();
        if (!stack.isEmpty()) {
            state.itemStack = stack.copy();
            state.displayContext = displayContext;
        }
    }
}
