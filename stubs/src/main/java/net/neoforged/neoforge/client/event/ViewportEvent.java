// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Events about the camera view of a frame. */
public abstract class ViewportEvent extends Event {
    protected ViewportEvent(double partialTick) {}

    /** Fired each frame with the camera angles; listeners may change them. */
    public static class ComputeCameraAngles extends ViewportEvent {
        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
        }

        public void setYaw(float yaw) {}

        public void setPitch(float pitch) {}
    }
}
