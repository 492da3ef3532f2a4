// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.item;

/** A shield. */
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
