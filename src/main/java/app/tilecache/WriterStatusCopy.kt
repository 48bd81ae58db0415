package app.tilecache

/** A [WriterStatus] with the given counts changed. */
fun WriterStatus.copy(
    exclusiveWriterCount: Int = this.exclusiveWriterCount,
    writerCount: Int = this.writerCount,
): WriterStatus = WriterStatus(exclusiveWriterCount, writerCount)
