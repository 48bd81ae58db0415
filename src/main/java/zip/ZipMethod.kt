package zip

import java.util.zip.ZipEntry

/** Compression method of the entries a [ZipWriter] writes. */
enum class ZipMethod(val code: Int) {
    STORED(ZipEntry.STORED),
    DEFLATED(ZipEntry.DEFLATED)
}
