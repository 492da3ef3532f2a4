// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the world: client side, the players it knows, sounds through the SoundManager. */
public class ClientLevel extends Level {
    private final List<Player> players = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }

    @Override
    public List<Player> players() { return players; }

    /** Plays the sound here through the SoundManager (recorded there, not in playedSounds). */
    @Override
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, SoundInstance.createUnseededRandom(), x, y, z));
    }
}
