// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Where a payload came from, and what its handler may do. */
public interface IPayloadContext {
    /** On the server the sender; on the client the local player. */
    Player player();

    /** Runs the work now; the future fails with what it threw. */
    CompletableFuture<Void> enqueueWork(Runnable work);

    /** Ends the connection; the host records the reason. */
    void disconnect(Component reason);
}
