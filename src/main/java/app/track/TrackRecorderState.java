/*
 * Value object for a recorder's status: whether it is recording, whether it has data, its duration
 * and its length. A masked constructor fills defaults for chosen fields. Equality and hashing
 * cover all four fields.
 */
package app.track;

public final class TrackRecorderState {
    public final boolean hasData;
    public final boolean recording;
    public final long duration;
    public final float length;

    /**
     * Parameter order here is recording, hasData, duration, length. The masked constructor
     * differs, taking length first and recording last.
     */
    public TrackRecorderState(boolean recording, boolean hasData, long duration, float length) {
        this.recording = recording;
        this.hasData = hasData;
        this.duration = duration;
        this.length = length;
    }

    // Bits of mask select the default for recording (1), duration (4) and length (8)
    public TrackRecorderState(float length, int mask, long duration, boolean recording) {
        // hasData is always false here. For example, mask 15, as in the no-argument constructor,
        // gives recording false, duration 0 and length 0 whatever else is passed.
        this((mask & 1) != 0 ? false : recording, false, (mask & 4) != 0 ? 0L : duration, (mask & 8) != 0 ? 0.0f : length);
    }

    public TrackRecorderState() {
        this(0.0f, 15, 0L, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackRecorderState)) return false;
        TrackRecorderState other = (TrackRecorderState) o;
        if (this.recording != other.recording) return false;
        if (this.hasData != other.hasData) return false;
        if (this.duration != other.duration) return false;
        // Float.compare treats two NaN lengths as equal and separates 0.0 from -0.0. This matches
        // floatToIntBits in hashCode.
        return Float.compare(this.length, other.length) == 0;
    }

    @Override
    public final int hashCode() {
        int r = Boolean.hashCode(this.recording) * 31;
        int r7 = (Boolean.hashCode(this.hasData) + r) * 31;
        int i = (Long.hashCode(this.duration) + r7) * 31;
        return Float.floatToIntBits(this.length) + i;
    }

    @Override
    public final String toString() {
        return "TrackRecorderState(recording=" + this.recording +
            ", hasData=" + this.hasData +
            ", duration=" + this.duration +
            ", length=" + this.length + ")";
    }
}
