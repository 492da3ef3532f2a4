// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.util.random.RandomGenerator;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A sound instance whose fields subclasses set and change. */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier location;
    protected final SoundSource source;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected double x, y, z;

    /**
     * The random argument is ignored in this stub; the real class keeps it for picking a sound
     * variant.
     */
    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomGenerator random) {
        this.location = event.location();
        this.source = source;
    }

    @Override public Identifier getIdentifier() { return location; }
    @Override public SoundSource getSource() { return source; }
    @Override public double getX() { return x; }
    @Override public double getY() { return y; }
    @Override public double getZ() { return z; }
    @Override public float getVolume() { return volume; }
    @Override public float getPitch() { return pitch; }

    @Override
    public String toString() { return "SoundInstance[" + location + "]"; }
}
