package com.telmero.minefantasia;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;

/**
 * Stationary synth that takes no damage. Its name is the sound set its screen plays.
 */
public abstract class SynthEntity extends Entity implements GeoEntity {
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private final String synthName;

    public SynthEntity(EntityType<? extends Entity> entityType, Level level, String synthName) {
        super(entityType, level);
        this.synthName = synthName;
    }

    public String getSynthName() {
        return synthName;
    }

    /**
     * The channel the screen plays on: the duration of the synth's sound set, as sustained
     * instrument items pass it.
     */
    public int getChannel() {
        return ((SynthInstrument) InstrumentSoundRegistry.get(synthName)).getDuration();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // Never moves.
        this.setDeltaMovement(Vec3.ZERO);
    }

    // Can be picked, so right-clicks reach it.
    @Override
    public boolean isPickable() {
        return true;
    }

    // Ignores every damage source.
    @Override
    public boolean hurtServer(@NotNull ServerLevel level, @NotNull DamageSource damageSource, float value) {
        return false;
    }

    // Nothing to save beyond the entity's type and position.
    @Override
    protected void readAdditionalSaveData(@NotNull ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(@NotNull ValueOutput output) {
    }

    @Override
    public @NonNull AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
