/*
 * Pairs a fixed ZipEntryRecord with counters, a checksum and a closed flag, which start at zero
 * and false.
 */
package zip;

/**
 * Public per-entry state.
 *
 */
public final class ZipEntryState {

    public final ZipEntryRecord entry;
    public long bytesWritten = 0L;
    public long bytesRead = 0L;
    public long checksum = 0L;
    public boolean closed = false;

    public ZipEntryState(final ZipEntryRecord entry) {
        this.entry = entry;
    }

}
