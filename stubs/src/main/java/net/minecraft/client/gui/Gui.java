// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.gui;

/** The in-game overlay; only its HUD visibility is kept. */
public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        private boolean hidden;

        public void toggle() { hidden = !hidden; }
    }
}
