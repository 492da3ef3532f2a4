// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animation.object;

public enum PlayState {
    CONTINUE,
    STOP
}
