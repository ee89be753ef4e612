package ir.tapsell.utils.common;

import java.util.concurrent.TimeUnit;

/**
 * A length of time, or a moment as the time since the epoch; compared by its length in millis.
 */
public class Time {

    private final long value;
    private final TimeUnit unit;

    public Time(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public long toMillis() {
        return unit.toMillis(value);
    }

    public Time minus(Time other) {
        return new Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Time && ((Time) other).toMillis() == toMillis();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toMillis());
    }

    @Override
    public String toString() {
        return toMillis() + "ms";
    }
}
