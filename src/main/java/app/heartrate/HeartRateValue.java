/*
 * Immutable heart rate reading with its timestamp, equal only when both fields match.
 */
package app.heartrate;

public final class HeartRateValue {
    public final int value;
    public final long timestamp;

    /**
     * The constructor takes the timestamp first, the reverse of the field order.
     */
    public HeartRateValue(long timestamp, int value) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeartRateValue)) {
            return false;
        }
        HeartRateValue other = (HeartRateValue) o;
        int otherValue = other.value;
        if (this.value != otherValue) {
            return false;
        }
        return timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        // For value 70 and timestamp 5 this gives 70 * 31 + 5 = 2175.
        int result = value * 31;
        return Long.hashCode(timestamp) + result;
    }

    @Override
    public final String toString() {
        return "HeartRateValue(value=" + value + ", timestamp=" + timestamp + ")";
    }
}
