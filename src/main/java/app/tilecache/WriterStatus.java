/*
 * Immutable pair of counts, exclusive writers and writers, with value equality, hashing and a
 * readable toString. copy builds a new instance; each bit set in its mask keeps the existing field
 * in place of the given argument.
 */
package app.tilecache;

public final class WriterStatus {
    public final int exclusiveWriterCount;
    public final int writerCount;

    public WriterStatus(int i, int i2) {
        this.exclusiveWriterCount = i;
        this.writerCount = i2;
    }

    /**
     * Bit 1 keeps exclusiveWriterCount and bit 2 keeps writerCount; for example, copy(s, 0, 5, 1)
     * keeps s's exclusive count and sets writers to 5.
     */
    public static WriterStatus copy(WriterStatus writerStatus, int i, int i2, int i3) {
        if ((i3 & 1) != 0) {
            i = writerStatus.exclusiveWriterCount;
        }
        if ((i3 & 2) != 0) {
            i2 = writerStatus.writerCount;
        }
        return new WriterStatus(i, i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WriterStatus)) {
            return false;
        }
        WriterStatus writerStatus = (WriterStatus) obj;
        return this.exclusiveWriterCount == writerStatus.exclusiveWriterCount && this.writerCount == writerStatus.writerCount;
    }

    @Override
    public final int hashCode() {
        // Example: counts 1 and 2 hash to 31 + 2 = 33; equal objects always share a hash.
        return (this.exclusiveWriterCount * 31) + this.writerCount;
    }

    @Override
    public final String toString() {
        return "WriterStatus(exclusiveWriterCount=" + this.exclusiveWriterCount + ", writerCount=" + this.writerCount + ")";
    }
}
