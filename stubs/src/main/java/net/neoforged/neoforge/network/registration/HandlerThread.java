// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.network.registration;

/** Where a payload handler runs (the host runs both on the calling thread). */
public enum HandlerThread {
    MAIN, NETWORK
}
