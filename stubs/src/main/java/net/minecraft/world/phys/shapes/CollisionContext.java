// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who a shape is asked for (null: nobody in particular). */
public record CollisionContext(Entity entity) {
    public static CollisionContext empty() { return new CollisionContext(null); }

    public static CollisionContext of(Entity entity) { return new CollisionContext(entity); }
}
