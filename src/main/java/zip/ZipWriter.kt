package zip

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry

/**
 * Writes a ZIP file entry by entry (commons-compress's [ZipArchiveOutputStream]): [putNextEntry],
 * the entry's bytes, [closeEntry]. Written as a stream, so each deflated entry ends with a data descriptor.
 */
class ZipWriter(file: File) : ZipArchiveOutputStream(FileOutputStream(file)) {

    /** Charset of the entry names; the same as [getEncoding]. */
    var charset: Charset
        get() = Charset.forName(encoding)
        set(value) {
            encoding = value.name()
        }

    /** Whether the entries say that their names are UTF-8 (the language encoding flag). */
    var useUtf8Flag: Boolean = true
        set(value) {
            field = value
            setUseLanguageEncodingFlag(value)
        }

    var method: ZipMethod = ZipMethod.DEFLATED
        set(value) {
            field = value
            setMethod(value.code)
        }

    /** Sizes and CRCs follow each entry's data: always so when writing as a stream. */
    var useDataDescriptor: Boolean = true

    fun putNextEntry(entry: ZipEntry) {
        val archiveEntry = ZipArchiveEntry(entry.name)
        if (entry.time != -1L) archiveEntry.time = entry.time
        putArchiveEntry(archiveEntry)
    }

    fun closeEntry() {
        closeArchiveEntry()
    }
}
