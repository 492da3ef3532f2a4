package com.telmero.minefantasia.mixin;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DefaultPlayerSkin.class)
public class MFPlayerSkinMixin {
    /**
     * Cancels the original at HEAD, so every default skin request returns the mod's player
     * texture (assets/minefantasia/textures/entity/player.png) instead.
     */
    @Inject(method = "getDefaultTexture", at = @At("HEAD"), cancellable = true)
    private static void getDefaultTexture(CallbackInfoReturnable<Identifier> cir) {
        cir.setReturnValue(Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/player.png"));
    }
}
