// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** Something in a level with a position, rotation, motion, pose flags and synced data. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private Pose pose = Pose.STANDING;
    private boolean swimming, removed;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The builder is dropped once defineSynchedData returns, so no synced data store is kept,
        // unlike Minecraft, which builds the entity data from it and holds it.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public EntityType<?> getType() { return type; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public double distanceToSqr(double ox, double oy, double oz) { return position().distanceToSqr(ox, oy, oz); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    /** Adds motion when the entity can be pushed. */
    public void push(double dx, double dy, double dz) {
        // Only pushable entities gain the motion in this stub; Minecraft's push(double, double,
        // double) adds it without checking isPushable.
        if (isPushable()) setDeltaMovement(deltaMovement.add(dx, dy, dz));
    }

    /** Host: moves by the current motion (what a physics step would do). */
    public void move() { setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /**
     * The partial tick is ignored here and the current yaw is returned, whereas Minecraft
     * interpolates between the previous and current yaw.
     */
    public float getViewYRot(float partialTick) { return yRot; }

    /**
     * Likewise returns the current pitch, with no interpolation.
     */
    public float getViewXRot(float partialTick) { return xRot; }

    public boolean isCrouching() { return pose == Pose.CROUCHING; }

    public boolean isSwimming() { return swimming; }

    public void setSwimming(boolean swimming) { this.swimming = swimming; }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void tick() { tickCount++; }

    /** Damage from any side: only the server applies it, through hurtServer. */
    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel server && hurtServer(server, source, amount);
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }

    public boolean isPickable() { return false; }

    public boolean canBeHitByProjectile() { return isPickable(); }

    public boolean canBeCollidedWith(Entity other) { return false; }

    public boolean isPushable() { return false; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + uuid + " at " + position() + "]"; }
}
