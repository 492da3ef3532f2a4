// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.api.distmarker;

/** The physical side. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
