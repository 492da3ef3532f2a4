// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.constant;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.dataticket.DataTicket;

/** The tickets the stand-in renderers fill while extracting a render state. */
public final class DataTickets {
    public static final DataTicket<Boolean> IS_LEFT_HANDED = DataTicket.create("is_left_handed", Boolean.class);
    public static final DataTicket<Boolean> IS_MOVING = DataTicket.create("is_moving", Boolean.class);
    public static final DataTicket<GeoAnimatable> ANIMATABLE = DataTicket.create("animatable", GeoAnimatable.class);
    /** Id of the animatable's manager: the entity id (the related entity's for replaced entities). */
    public static final DataTicket<Long> INSTANCE_ID = DataTicket.create("instance_id", Long.class);
    /** Animation time in ticks (entity age plus partial tick). */
    public static final DataTicket<Double> TICK = DataTicket.create("tick", Double.class);
}
