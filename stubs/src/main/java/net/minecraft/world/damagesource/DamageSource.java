// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurts an entity: a damage type name and the attacker, if any. */
public record DamageSource(String msgId, Entity attacker) {
}
