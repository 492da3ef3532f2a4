/*
 * Reads an image file from disk and registers it with the client texture manager as a dynamic
 * texture. It returns the identifier under which the texture was registered, or null when the file
 * is missing or cannot be read.
 */
package com.telmero.minefantasia;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public class ExternalTextureLoader {
    public static Identifier loadExternalTexture(String filepath, String textureName) {
        // The identifier is built before any check. For example, textureName "cover" gives
        // minefantasia:external/cover.png.
        Identifier resourceLocation = Identifier.fromNamespaceAndPath("minefantasia", "external/" + textureName + ".png");
        File imageFile = new File(filepath);
        // Callers get null here and on a read failure, so they must check the result before
        // drawing with it.
        if (!imageFile.exists()) {
            MineFantasia.LOGGER.error("Texture file not exist: {}",filepath);
            return null;
        }
        try (InputStream inputStream = new FileInputStream(imageFile)) {
            NativeImage nativeImage = NativeImage.read(inputStream);
            DynamicTexture dynamicTexture = new DynamicTexture(() -> "minefantasia:dynamic_texture_" + textureName, nativeImage);
            Minecraft.getInstance().getTextureManager().register(resourceLocation, dynamicTexture);
            return resourceLocation;
        } catch (IOException e) {
            MineFantasia.LOGGER.error("Failed to load texture: {} {}",filepath,e);
            return null;
        }
    }
}
