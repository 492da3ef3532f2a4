// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.util;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class RenderUtil {
    public static ItemStackRenderState createRenderStateForItem(ItemStack stack, ItemModelResolver itemModelResolver, ItemDisplayContext displayContext) {
        ItemStackRenderState state = new ItemStackRenderState();
        itemModelResolver.updateForTopItem(state, stack, displayContext);
        return state;
    }
}
