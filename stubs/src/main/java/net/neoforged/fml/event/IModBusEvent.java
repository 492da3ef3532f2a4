// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.fml.event;

/** Marks events fired on the mod bus. */
public interface IModBusEvent {
}
