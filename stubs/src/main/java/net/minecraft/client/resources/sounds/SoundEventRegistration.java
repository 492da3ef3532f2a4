// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.util.List;

/** One entry of a sounds.json: its sound files, whether it replaces, and its subtitle key. */
public class SoundEventRegistration {
    private final List<String> sounds;
    private final boolean replace;
    private final String subtitle;

    public SoundEventRegistration(List<String> sounds, boolean replace, String subtitle) {
        this.sounds = sounds;
        this.replace = replace;
        this.subtitle = subtitle;
    }

    public List<String> getSounds() { return sounds; }

    public boolean isReplace() { return replace; }

    public String getSubtitle() { return subtitle; }
}
