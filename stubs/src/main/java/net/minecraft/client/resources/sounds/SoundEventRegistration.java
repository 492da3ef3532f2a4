// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.util.List;

/** One entry of a sounds.json. */
public class SoundEventRegistration {
    public SoundEventRegistration(List<String> sounds, boolean replace, String subtitle) {}
}
