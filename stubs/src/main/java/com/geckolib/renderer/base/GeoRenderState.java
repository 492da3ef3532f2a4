// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.constant.dataticket.DataTicket;

import java.util.Map;
import org.jspecify.annotations.Nullable;

/** Per-frame data keyed by DataTicket. EntityRenderState implements it (GeckoLib adds it to every entity render state). */
public interface GeoRenderState {
    Map<DataTicket<?>, Object> getDataMap();

    default <D> void addGeckolibData(DataTicket<D> ticket, @Nullable D data) {
        getDataMap().put(ticket, data);
    }

    @SuppressWarnings("unchecked")
    default <D> @Nullable D getGeckolibData(DataTicket<D> ticket) {
        return (D) getDataMap().get(ticket);
    }

    default <D> D getOrDefaultGeckolibData(DataTicket<D> ticket, D defaultValue) {
        D data = getGeckolibData(ticket);
        return data != null ? data : defaultValue;
    }
}
