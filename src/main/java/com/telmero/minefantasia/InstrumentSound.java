package com.telmero.minefantasia;

import java.util.Objects;

/**
 * One MIDI note message: status (0x90 note-on, 0x80 note-off), note number and velocity (0 to 1).
 * Equal by value, so EventTrack.removeDuplicates drops repeated events.
 */
public class InstrumentSound {

    private final int status;
    private final int note;
    private final float velocity;

    public InstrumentSound(int status, int note, float velocity) {
        this.status = status;
        this.note = note;
        this.velocity = velocity;
    }

    public int getStatus() {
        return status;
    }

    public int getNote() {
        return note;
    }

    public float getVelocity() {
        return velocity;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InstrumentSound that)) {
            return false;
        }
        return status == that.status && note == that.note && Float.compare(velocity, that.velocity) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, note, velocity);
    }
}
