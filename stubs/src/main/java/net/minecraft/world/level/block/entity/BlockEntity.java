// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Data attached to a block position: saved, loaded and synced to the client twin. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    protected boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity state " + state + " for " + type);
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public HolderLookup.Provider registryAccess() { return Level.REGISTRIES; }

    /** Called once after the block entity joined its level (at the level's next block entity tick). */
    public void onLoad() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        TagValueOutput output = new TagValueOutput();
        saveAdditional(output);
        return output.buildResult();
    }

    /** Saved data plus the type id and position, as written to disk. */
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        tag.putString("id", String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)));
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    /** The data a client gets when it first sees this block entity. */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    /** Client side: the update tag arrived with the block (chunk data). */
    public void handleUpdateTag(ValueInput input) { loadWithComponents(input); }

    /** The packet sent when the block is updated on the server; null sends nothing. */
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    /** Client side: an update packet's tag arrived. */
    public void onDataPacket(ValueInput input) { loadWithComponents(input); }

    /** Marks the data as changed, to be saved. */
    public void setChanged() {}

    public void setRemoved() { remove = true; }

    public boolean isRemoved() { return remove; }

    public void clearRemoved() { remove = false; }
}
