// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.util.random.RandomGenerator;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A sound that changes itself each tick (volume, position) and ends by calling stop(). */
public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomGenerator random) {
        super(event, source, random);
    }

    @Override
    public boolean isStopped() { return stopped; }

    protected final void stop() {
        stopped = true;
    }
}
