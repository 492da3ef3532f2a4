// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.object.PlayState;
import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import org.jspecify.annotations.Nullable;

/** What a controller's handler sees in one animation tick: the render state's data and its controller. */
public record AnimationTest<T extends GeoAnimatable>(T animatable, GeoRenderState renderState, AnimationController<T> controller, double animationTime) {
    public <D> @Nullable D getData(DataTicket<D> ticket) {
        return this.renderState.getGeckolibData(ticket);
    }

    public <D> D getDataOrDefault(DataTicket<D> ticket, D defaultValue) {
        return this.renderState.getOrDefaultGeckolibData(ticket, defaultValue);
    }

    public boolean isMoving() {
        return getDataOrDefault(DataTickets.IS_MOVING, false);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        this.controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
