// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.fml.loading.Host;

/**
 * The server's level. Block changes sent to clients (UPDATE_CLIENTS) and new entities reach the
 * client level linked in Host, as the connection would carry them.
 */
public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    @Override
    public List<ServerPlayer> players() { return players; }

    /** A player joins this level. */
    public void addNewPlayer(ServerPlayer player) {
        player.setLevel(this);
        if (!players.contains(player)) players.add(player);
    }

    /** Adds the entity; a non-player entity also gets its twin in the client level. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            addNewPlayer(player);
            return true;
        }
        if (!super.addFreshEntity(entity)) return false;
        Level client = Host.clientLevel();
        if (client != null && !(entity instanceof Player)) {
            Entity twin = entity.getType().create(client, EntitySpawnReason.LOAD);
            if (twin != null) {
                twin.setUUID(entity.getUUID());
                twin.setPos(entity.position());
                twin.setYRot(entity.getYRot());
                twin.setXRot(entity.getXRot());
                client.addFreshEntity(twin);
            }
        }
        return true;
    }

    /** The block change and the block entity's update packet go to the client level. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Level client = Host.clientLevel();
        if (client == null) return;
        boolean fresh = client.getBlockEntity(pos) == null;
        client.setBlock(pos, newState, 0);
        BlockEntity be = getBlockEntity(pos);
        BlockEntity twin = client.getBlockEntity(pos);
        if (be == null || twin == null) return;
        if (fresh) {
            twin.handleUpdateTag(new TagValueInput(be.getUpdateTag(registryAccess())));
        } else {
            Packet<?> packet = be.getUpdatePacket();
            if (packet instanceof ClientboundBlockEntityDataPacket data) twin.onDataPacket(new TagValueInput(data.getTag()));
        }
    }

    /** What a joining client receives with the chunks: every block, and each block entity's update tag. */
    public void sendAllToClient() {
        Level client = Host.clientLevel();
        if (client == null) return;
        for (Map.Entry<BlockPos, BlockState> e : Map.copyOf(getBlockStates()).entrySet()) client.setBlock(e.getKey(), e.getValue(), 0);
        for (Map.Entry<BlockPos, BlockEntity> e : Map.copyOf(getBlockEntities()).entrySet()) {
            BlockEntity twin = client.getBlockEntity(e.getKey());
            if (twin != null) twin.handleUpdateTag(new TagValueInput(e.getValue().getUpdateTag(registryAccess())));
        }
    }
}
