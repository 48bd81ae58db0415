/*
 * In-app event holding start and end long values, fixed at construction and read only through the
 * two getters.
 */
package app.main;

public final class IntervalBounds extends InAppEvent {
    public final long end;
    public final long start;

    public IntervalBounds(long start, long end) {
        super(0);
        this.start = start;
        this.end = end;
    }

    public final long getEnd() {
        return end;
    }

    public final long getStart() {
        return start;
    }
}
