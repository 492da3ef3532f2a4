// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.util.Random;
import java.util.random.RandomGenerator;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/** A sound to play: which sound, its source channel, position, volume and pitch. */
public interface SoundInstance {
    /** The random a sound uses to pick among its variants. */
    static RandomGenerator createUnseededRandom() { return new Random(); }

    Identifier getIdentifier();

    SoundSource getSource();

    double getX();

    double getY();

    double getZ();

    float getVolume();

    float getPitch();
}
