/*
 * Pairs an instrument sound with a long timestamp in final fields, so two instances are equal only
 * when both the timestamp and the sound match.
 */
package com.telmero.minefantasia;

import java.util.Objects;

public class InstrumentTimestamp {

    private final InstrumentSound sound;
    private final long timestamp;

    public InstrumentTimestamp(InstrumentSound sound, long timestamp) {
        this.sound = sound;
        this.timestamp = timestamp;
    }

    public InstrumentSound getSound() {
        return sound;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass rules out subclass instances, and Objects.equals lets two null sounds
        // match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstrumentTimestamp that = (InstrumentTimestamp) o;
        return timestamp == that.timestamp && Objects.equals(sound, that.sound);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sound, timestamp);
    }
}
