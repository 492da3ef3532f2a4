// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

/** Who a shape is asked for (null: nobody in particular). */
public record CollisionContext() {
}
