package com.telmero.minefantasia;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * RendererContextHolder
 * Stores the current entity renderer context for later use.
 */
public class RendererContextHolder {
    /**
     * This is null until setContext is called. It holds only the most recently stored context.
     */
    private static EntityRendererProvider.Context context;

    /**
     * Returns the captured renderer context.
     */
    public static EntityRendererProvider.Context getContext() {
        return context;
    }

    /**
     * Stores the renderer context.
     */
    public static void setContext(EntityRendererProvider.Context context) {
        RendererContextHolder.context = context;
    }
}
