// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.constant.dataticket;

/** A typed key for per-frame data in a GeoRenderState. Equal by identity. */
public final class DataTicket<D> {
    private final String id;

    private DataTicket(String id) {
        this.id = id;
    }

    public static <D> DataTicket<D> create(String id, Class<? extends D> objectType) {
        return new DataTicket<>(id);
    }

    @Override
    public String toString() {
        return "DataTicket{" + this.id + "}";
    }
}
