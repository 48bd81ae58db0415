package zip;

/**
 * ZIP64 extra field.
 *
 */
public class Zip64ExtraField implements LambdaCallback {

    /**
     * 0x0001 is the ZIP64 extended information header id from the ZIP format.
     */
    public static final ShortValue HEADER_ID = new ShortValue(0x0001);
    public static final byte[] EMPTY = new byte[0];

    /**
     * Field widths in bytes: 8 for the sizes and offset, 4 for the disk start.
     */
    private static final int DWORD = 8;
    private static final int WORD = 4;

    /** The local file header must/can contain the uncompressed size. */
    public EightByteValue size;
    public EightByteValue compressedSize;
    /** The central directory might contain the offset within the local header. */
    public EightByteValue relativeHeaderOffset;
    /** The central directory might contain the disk start field */
    public FourByteValue diskStart;

    public byte[] rawCentralDirectoryData;

    public Zip64ExtraField() {
    }

    @Override
    public final ShortValue getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public final ShortValue getLocalFileDataLength() {
        // 16 when size is set, otherwise 0; the local data never carries the offset or disk start.
        return new ShortValue(size != null ? DWORD + DWORD : 0);
    }

    /**
     * Creates an extra field based on the raw data in the local file header.
     *
     */
    @Override
    public final void parseFromLocalFileData(final byte[] buffer, final int offset, final int length)
            throws java.util.zip.ZipException {
        if (length == 0) {
            // no local file data at all, may happen if an archive only holds a ZIP64 extended information
            // extra field inside the central directory but not inside the local file header
            return;
        }
        // Any length from 1 to 15 is rejected, since both 8-byte sizes are required.
        if (length < DWORD + DWORD) {
            throw new java.util.zip.ZipException("Zip64 extended information must contain"
                    + " both size values in the local file header.");
        }
        size = new EightByteValue(offset, buffer);
        compressedSize = new EightByteValue(offset + DWORD, buffer);
        int remaining = length - DWORD - DWORD;
        int remainingOffset = offset + DWORD + DWORD;
        // Trailing fields are read in fixed order. For example, 28 bytes gives sizes, offset and
        // disk start; 20 gives sizes and disk start; 24 gives sizes and offset.
        if (remaining >= DWORD) {
            relativeHeaderOffset = new EightByteValue(remainingOffset, buffer);
            remaining -= DWORD;
            remainingOffset += DWORD;
        }
        if (remaining >= WORD) {
            diskStart = new FourByteValue(remainingOffset, buffer);
        }
    }

    @Override
    public final byte[] getLocalFileDataData() {
        // Both sizes must be set or neither; with neither, an empty array is returned.
        if (size != null || compressedSize != null) {
            if (size == null || compressedSize == null) {
                throw new IllegalArgumentException(
                        "Zip64 extended information must contain"
                                + " both size values in the local file header.");
            }
            final byte[] data = new byte[DWORD + DWORD];
            putSizes(data);
            return data;
        }
        return EMPTY;
    }

    @Override
    public final byte[] getCentralDirectoryData() {
        // Sized by the same null checks the writes below use, so the fields fill it exactly in
        // order size, compressed size, offset, disk start. For example, only diskStart set gives 4
        // bytes.
        final byte[] data = new byte[getCentralDirectoryLength().value];

        int off = putSizes(data);
        if (relativeHeaderOffset != null) {
            System.arraycopy(EightByteValue.toBytes(relativeHeaderOffset.value), 0, data, off, DWORD);
            off += DWORD;
        }
        if (diskStart != null) {
            System.arraycopy(FourByteValue.toBytes(diskStart.value), 0, data, off, WORD);
        }
        return data;
    }

    @Override
    public final ShortValue getCentralDirectoryLength() {
        // For example, all four fields set gives 8 + 8 + 8 + 4 = 28.
        return new ShortValue((size != null ? DWORD : 0)
                + (compressedSize != null ? DWORD : 0)
                + (relativeHeaderOffset != null ? DWORD : 0)
                + (diskStart != null ? WORD : 0));
    }

    @Override
    public final void parseFromCentralDirectoryData(
            final byte[] buffer, final int offset, final int length
    ) throws java.util.zip.ZipException {
        // The raw bytes are kept whichever branch below parses them, even when none does.
        rawCentralDirectoryData = new byte[length];
        System.arraycopy(buffer, offset, rawCentralDirectoryData, 0, length);

        // if there is no size information in here, we are screwed and can only hope things will get resolved by LFH data later
        // But there are some cases that can be detected
        // * all data is there
        // * size and compressed size is missing
        // * only disk start is there
        // * no data at all is there

        /*
         From Zip64 Extended Information Extra Field:
         ...
         The order of the fields in the zip64 extended
         information record is fixed, but the fields MUST
         only appear if the corresponding Local or Central
         directory record field is set to 0xFFFF or 0xFFFFFFFF.
         ...
         */
        if (length >= (DWORD + DWORD + DWORD + WORD)) { // cd zip 64 data sector size
            // 28 bytes or more carries every field, so the local parser reads them all.
            parseFromLocalFileData(buffer, offset, length);
        } else if (length == (DWORD + DWORD + DWORD)) {
            // 24 bytes: 8 byte size, 8 byte compressed size, 8 byte LFH offset
            size = new EightByteValue(offset, buffer);
            compressedSize = new EightByteValue(offset + DWORD, buffer);
            relativeHeaderOffset = new EightByteValue(offset + DWORD + DWORD, buffer);
        } else if (length % DWORD == WORD) {
            // Reached for lengths 4, 12 and 20: only the last four bytes are read, as disk start.
            // Other lengths, such as 8 or 16, set nothing, and earlier field values remain.
            diskStart = new FourByteValue(offset + length - WORD, buffer);
        }
    }

    /**
     * Serializes the size information into the given array.
     *
     */
    public final int putSizes(final byte[] data) {

        // Returns the bytes written: 0, 8 or 16. A lone compressedSize lands at index 0, and data
        // must hold at least the returned length.
        int off = 0;

        if (size != null) {
            System.arraycopy(EightByteValue.toBytes(size.value), 0, data, 0, DWORD);
            off += DWORD;
        }
        if (compressedSize != null) {
            System.arraycopy(EightByteValue.toBytes(compressedSize.value), 0, data, off, DWORD);
            off += DWORD;
        }
        return off;
    }
}
