/*
 * Drives GeckoLib animations for a replaced player model whose animation names share one prefix.
 * The BasicStatus controller picks an animation each tick from render data and PlayingStateStore.
 * It tries posture loops first, then one-shot instrument animations, then walk or idle. The
 * InsPerform controller plays nothing on its own and only runs the five named play animations when
 * they are triggered.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoReplacedEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;
import com.geckolib.util.GeckoLibUtil;

import org.jspecify.annotations.NonNull;

public class InstrumentEntity implements GeoReplacedEntity {
    /**
     * GeckoLib keeps this instance's animation state here; it is created once with this object as
     * owner and returned unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Joined with a dot and a state suffix to form animation names, so a prefix of "x" yields
     * "x.swim", "x.idle" and so on.
     */
    private final String animationPrefix;

    public InstrumentEntity(String animationPrefix) {
        this.animationPrefix = animationPrefix;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        String ap = this.animationPrefix;
        // Branches are tested in order and the first match wins: a player who is swimming while
        // playing piano gets the swim loop. Every branch except walk and idle also needs
        // hasAnimation to confirm the named animation exists. A model without ".crouch" therefore
        // falls through to the later checks even while crouching.
        controllers.add(new AnimationController<>("BasicStatus", event -> {
            if (event.getDataOrDefault(PlayerGeoRenderer.SWIMMING, false) && AnimationChecks.hasAnimation(ap + ".swim")) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".swim"));
            } else if (event.getDataOrDefault(PlayerGeoRenderer.CROUCHING, false) && AnimationChecks.hasAnimation(ap + ".crouch")) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".crouch"));
            } else if (event.getDataOrDefault(PlayerGeoRenderer.FALL_FLYING, false) && AnimationChecks.hasAnimation(ap + ".fly")) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".fly"));
            } else if (event.getDataOrDefault(PlayerGeoRenderer.SWINGING, false) && AnimationChecks.hasAnimation(ap + ".swing")) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".swing"));
            } else if (PlayingStateStore.isPianoPlaying(event.getData(PlayerGeoRenderer.PLAYER_UUID)) && AnimationChecks.hasAnimation(ap + ".piano")) {
                return event.setAndContinue(RawAnimation.begin().thenPlay(ap + ".piano"));
            } else if (PlayingStateStore.isKalimbaPlaying(event.getData(PlayerGeoRenderer.PLAYER_UUID)) && AnimationChecks.hasAnimation(ap + ".kalimba")) {
                return event.setAndContinue(RawAnimation.begin().thenPlay(ap + ".kalimba"));
            } else if (PlayingStateStore.isHarpPlaying(event.getData(PlayerGeoRenderer.PLAYER_UUID)) && AnimationChecks.hasAnimation(ap + ".harp")) {
                return event.setAndContinue(RawAnimation.begin().thenPlay(ap + ".harp"));
            } else if (PlayingStateStore.isViolinPlaying(event.getData(PlayerGeoRenderer.PLAYER_UUID)) && AnimationChecks.hasAnimation(ap + ".violin")) {
                return event.setAndContinue(RawAnimation.begin().thenPlay(ap + ".violin"));
            } else if (PlayingStateStore.isSynthPlaying(event.getData(PlayerGeoRenderer.PLAYER_UUID)) && AnimationChecks.hasAnimation(ap + ".synth")) {
                return event.setAndContinue(RawAnimation.begin().thenPlay(ap + ".synth"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".walk"));
            } else {
                return event.setAndContinue(RawAnimation.begin().thenLoop(ap + ".idle"));
            }
        }));
        // The handler always returns STOP, so this controller stays inactive until a trigger names
        // one of the animations below. Each trigger name maps to the prefix plus the matching
        // "...Play" suffix.
        controllers.add(new AnimationController<>("InsPerform", state -> PlayState.STOP)
                .triggerableAnim("pianoPlay", RawAnimation.begin().thenPlay(ap + ".pianoPlay"))
                .triggerableAnim("violinPlay", RawAnimation.begin().thenPlay(ap + ".violinPlay"))
                .triggerableAnim("kalimbaPlay", RawAnimation.begin().thenPlay(ap + ".kalimbaPlay"))
                .triggerableAnim("harpPlay", RawAnimation.begin().thenPlay(ap + ".harpPlay"))
                .triggerableAnim("synthPlay", RawAnimation.begin().thenPlay(ap + ".synthPlay")));
    }

    @Override
    public @NonNull AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
