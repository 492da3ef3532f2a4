// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

/** Left or right arm. */
public enum HumanoidArm {
    LEFT, RIGHT;
}
