// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/** Records what a frame submits: models (with texture) and items (with the bone they hang on), each with its pose. */
public class SubmitNodeCollector {
    public record DrawnModel(Identifier model, @Nullable Identifier texture, Matrix4f pose, int packedLight) {}

    public record DrawnItem(@Nullable String bone, ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose, int packedLight) {}

    private final List<DrawnModel> models = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();

    public void submitModel(PoseStack poseStack, Identifier model, @Nullable Identifier texture, int packedLight) {
        this.models.add(new DrawnModel(model, texture, new Matrix4f(poseStack.last().pose()), packedLight));
    }

    /** Records a non-empty item at the given bone (null when not at a bone). */
    public void submitItem(PoseStack poseStack, ItemStackRenderState item, int packedLight, @Nullable String bone) {
        if (!item.isEmpty())
            this.items.add(new DrawnItem(bone, item.getItemStack(), item.getDisplayContext(), new Matrix4f(poseStack.last().pose()), packedLight));
    }

    public List<DrawnModel> models() {
        return this.models;
    }

    public List<DrawnItem> items() {
        return this.items;
    }
}
