// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import org.joml.Quaternionf;

/** A snapshot per bone of the model, by bone name. */
public final class BoneSnapshots {
    private final Map<String, BoneSnapshot> snapshots = new LinkedHashMap<>();

    public BoneSnapshots(BakedGeoModel model) {
        for (GeoBone bone : model.allBones())
            this.snapshots.put(bone.getName(), new BoneSnapshot(bone));
    }

    public Optional<BoneSnapshot> get(String boneName) {
        return Optional.ofNullable(this.snapshots.get(boneName));
    }

    public void ifPresent(String boneName, Consumer<BoneSnapshot> consumer) {
        get(boneName).ifPresent(consumer);
    }

    /** Moves the pose stack into the bone's space: each bone from the root down, rotated about its pivot. */
    public void applyBoneTransform(PoseStack poseStack, GeoBone bone) {
        if (bone.getParent() != null)
            applyBoneTransform(poseStack, bone.getParent());
        BoneSnapshot snapshot = this.snapshots.get(bone.getName());
        if (snapshot == null)
            return;
        poseStack.translate(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
        poseStack.mulPose(new Quaternionf().rotationZYX(snapshot.getRotZ(), snapshot.getRotY(), snapshot.getRotX()));
        poseStack.translate(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
    }
}
