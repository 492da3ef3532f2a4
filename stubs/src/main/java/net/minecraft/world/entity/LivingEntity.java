// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** An entity with health, equipment, hands and the item in use. */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private ItemStack useItem = ItemStack.EMPTY;
    private boolean fallFlying;
    public boolean swinging;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Health is only floored at 0 here; Minecraft also caps it at the maximum health.
     */
    public void setHealth(float health) { this.health = Math.max(0, health); }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The raw amount is subtracted, with no armour, invulnerability time or events as in
        // Minecraft, and false comes back only when health is already 0.
        if (health <= 0) return false;
        setHealth(health - amount);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public HumanoidArm getMainArm() { return mainArm; }

    /**
     * No use duration is kept and nothing here ends the use, so once started isUsingItem stays
     * true.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public boolean isFallFlying() { return fallFlying; }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.read("Health", com.mojang.serialization.Codec.FLOAT).ifPresent(this::setHealth);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("Health", com.mojang.serialization.Codec.FLOAT, health);
    }
}
