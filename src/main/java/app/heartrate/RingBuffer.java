/*
 * Holds a list of samples with a start index, a fill count and one timestamp slot per sample, all
 * counters starting at zero.
 */
package app.heartrate;

import java.util.ArrayList;

public final class RingBuffer {
    public final ArrayList samples;
    public final int capacity;
    public int head, count;
    public final long[] timestamps;

    public RingBuffer(int capacity, ArrayList samples) {
        this.samples = samples;
        this.capacity = capacity;
        this.head = 0;
        this.count = 0;
        // Sized by the list's current size, not by capacity.
        this.timestamps = new long[samples.size()];
    }
}
