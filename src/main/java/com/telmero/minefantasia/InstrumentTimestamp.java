package com.telmero.minefantasia;

import java.util.Objects;

/**
 * Pairs a sound with a time value. Two instances are equal when both fields are equal.
 */
public class InstrumentTimestamp {

    private final InstrumentSound instrument;
    private final long timestamp;

    public InstrumentTimestamp(InstrumentSound instrument, long timestamp) {
        this.instrument = instrument;
        this.timestamp = timestamp;
    }

    public InstrumentSound getInstrument() {
        return instrument;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstrumentTimestamp that = (InstrumentTimestamp) o;
        return timestamp == that.timestamp && Objects.equals(instrument, that.instrument);
    }

    /**
     * Hashes the same fields that equals compares, so instances work as hash keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(instrument, timestamp);
    }
}
