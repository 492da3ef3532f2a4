// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** A player: a name, the system messages it got, and the entity interaction flow. */
public abstract class Player extends LivingEntity {
    private final String name;
    /** Every system message sent to this player, in order. */
    public final List<Component> systemMessages = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    public boolean isLocalPlayer() { return false; }

    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    /** Whether the block's centre lies within the 4.5-block interaction range plus the margin. */
    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        double range = 4.5 + margin;
        return distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < range * range;
    }

    /**
     * Right-click on an entity: PlayerInteractEvent.EntityInteract on the game bus, then, unless a
     * listener cancelled it, the entity's interact.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        if (event.isCanceled()) return event.getCancellationResult();
        return target.interact(this, hand, target.position());
    }
}
