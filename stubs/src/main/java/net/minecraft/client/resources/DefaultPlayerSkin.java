// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.MixinHooks;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The skin players get without one of their own. */
public class DefaultPlayerSkin {
    public static Identifier getDefaultTexture() {
        CallbackInfoReturnable<Identifier> cir = MixinHooks.head(DefaultPlayerSkin.class, "getDefaultTexture");
        if (cir.isCancelled()) return cir.getReturnValue();
        return Identifier.fromNamespaceAndPath("minecraft", "entity/player/default");
    }
}
