/*
 * Models a custom synth instrument as an entity that cannot move and cannot be damaged, with
 * GeckoLib animation support. At construction it copies the sample folder, octave range and fade
 * duration from the CustomSynthConfig registered under "custom_synth". setInstrumentName changes
 * that config's selection and then copies the values again. tick clears motion on every tick, and
 * right-click interaction is accepted with no further effect.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;

public class CustomInstrumentEntity extends Entity implements GeoEntity {
    /**
     * A synced boolean that starts as false in defineSynchedData. No other code in this class
     * reads or writes it.
     */
    private static final EntityDataAccessor<Boolean> playingData=SynchedEntityData.defineId(CustomInstrumentEntity.class,EntityDataSerializers.BOOLEAN);
    /**
     * A fixed box 1 wide and 2 tall, which getDimensions returns for every pose.
     */
    private static final EntityDimensions dimensions = EntityDimensions.scalable(1.0f, 2.0f);
    // 动画状态
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Field initializers run after the Entity constructor returns, so this is still null during
     * super(...) and must not be used from overrides that constructor calls. It is the config
     * registered for custom_synth, which NoteOctaveShifter reads, so a chosen preset recentres
     * the grid.
     */
    private final CustomSynthConfig instrumentState = (CustomSynthConfig) InstrumentSoundRegistry.get("custom_synth");
    /**
     * These four fields are copies of the config's values, taken in the constructor or in
     * setInstrumentName. They do not follow later changes made to the config by other code.
     */
    private String instrumentName;
    private int minOctave;
    private int maxOctave;
    private int fadeDuration;
    // 构造函数
    public CustomInstrumentEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        // This call is safe here because it runs after super(...) has returned, so instrumentState
        // has already been assigned.
        syncFromState();
    }
    // 从乐器配置同步实体字段
    private void syncFromState() {
        this.instrumentName = instrumentState.getSampleFolder();
        this.minOctave = instrumentState.getMinOctave();
        this.maxOctave = instrumentState.getMaxOctave();
        this.fadeDuration = instrumentState.getFadeDuration();
    }
    public String getInstrumentKey() {
        // For example, if the config's sample folder is "lead", the key is "custom_synth/lead".
        return "custom_synth"+"/"+instrumentName;
    }
    public void setInstrumentName(String name) {
        // The config is updated first so that the three getters below return the octave range and
        // fade duration for the new name.
        this.instrumentState.setName(name);
        this.instrumentName = name;
        this.minOctave = instrumentState.getMinOctave();
        this.maxOctave = instrumentState.getMaxOctave();
        this.fadeDuration = instrumentState.getFadeDuration();
    }
    public int getMinOctave() { return minOctave; }
    public int getMaxOctave() { return maxOctave; }
    public int getFadeDuration() { return fadeDuration; }
    @SuppressWarnings("unused")
    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(playingData, false);
    }

    @Override
    public @NotNull InteractionResult interact(@NotNull Player player, @NotNull InteractionHand hand, @NonNull Vec3 vec) {
        // Consumes the interaction and does nothing else.
        return InteractionResult.SUCCESS;
    }




    /**
     * Velocity is set to zero after super.tick() on every tick, so any push or knockback is
     * dropped before it can build up.
     */
    @Override
    public void tick() {
        super.tick();

        // 冻结位置（禁止移动）
        this.setDeltaMovement(Vec3.ZERO);
        // 阻止任何尝试设置移动的行为
        if (this.getDeltaMovement().lengthSqr() > 0) {
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    @Override
    public @NotNull EntityDimensions getDimensions(@NotNull Pose pose) {
        return dimensions;
    }
    // 允许被选中（右键交互）
    @Override
    public boolean isPickable() {
        return true;
    }
    // 禁止被投射物攻击
    @Override
    public boolean canBeHitByProjectile() {
        return false;
    }
    // 允许碰撞（防止玩家穿模）
    @Override
    public boolean canBeCollidedWith(Entity entity) {
        return true;
    }
    @Override
    public boolean isPushable() {
        return super.isPushable();
    }
    // 不受任何伤害
    @Override
    public boolean hurtServer(@NotNull ServerLevel level, @NotNull DamageSource damageSource, float value) {
        // Returning false means every damage source is ignored and no damage is taken.
        return false;
    }
    // 无需读写存档数据
    @Override
    protected void readAdditionalSaveData(@NotNull ValueInput input) {
    }
    /**
     * Nothing is saved, so after a reload the entity starts from the registered CustomSynthConfig's
     * current preset.
     */
    @Override
    protected void addAdditionalSaveData(@NotNull ValueOutput output) {
    }
    /**
     * No controllers are registered, so GeckoLib drives no animations even though the cache
     * exists.
     */
    @Override
    public void registerControllers(AnimatableManager.@NonNull ControllerRegistrar controllerRegistrar) {
        // 动画控制器为空
    }
    @Override
    public @NonNull AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
