// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
