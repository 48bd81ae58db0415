/*
 * Reads track items from GPX, LOC or zipped GPX input into a list. Each importer catches and logs
 * its own failure and returns whatever it has collected. importTempFile copies an unknown stream
 * to a cache file, then tries GPX, then LOC, then zip, and moves to the next format only while the
 * list is still empty.
 */
package app.common

import android.content.Context
import app.gpx.GpxItem
import app.gpx.GpxParser
import app.loc.LocParser
import org.apache.commons.compress.archivers.zip.ZipFile
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object TrackImporter {

    /**
     * The parser reports into result through GpxPointListener. If an exception interrupts parsing,
     * whatever result already holds is still returned.
     */
    fun importGpx(inputStream: InputStream): ArrayList<GpxItem> {
        val result = ArrayList<GpxItem>()
        try {
            inputStream.use { stream ->
                GpxParser(GpxPointListener(result)).parse(stream)
            }
        } catch (e: Exception) {
            Timber.e(e, "Import from GPX failed")
        }
        return result
    }

    fun importGpxZip(gpxFile: File): ArrayList<GpxItem> {
        val result = ArrayList<GpxItem>()
        try {
            // Every entry is parsed as GPX whatever its name, and the items from all entries are
            // concatenated. Only IOException is caught, so a non-zip file ends here with an empty
            // list.
            ZipFile(gpxFile).use { file ->
                val zipEntries = file.entries
                while (zipEntries.hasMoreElements()) {
                    val zipEntry = zipEntries.nextElement()
                    file.getInputStream(zipEntry).use { input ->
                        result.addAll(importGpx(input))
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "Import from GPX Zip failed")
        }
        return result
    }

    fun importLoc(inputStream: BufferedInputStream): ArrayList<GpxItem> {
        val result = ArrayList<GpxItem>()
        try {
            inputStream.use { stream ->
                LocParser().apply {
                    // Each item LocParser passes to handler is appended, so items added before a
                    // later failure are kept.
                    handler = { result.add(it) }
                }.parse(stream)
            }
        } catch (e: Exception) {
            Timber.e(e, "Import from LOC failed")
        }
        return result
    }

    fun importTempFile(context: Context, input: InputStream): ArrayList<GpxItem> {
        val result = ArrayList<GpxItem>()
        try {
            // Copying the stream to a file lets the same bytes be read again for each format
            // attempt, which a single-use stream could not allow.
            val tmpFile = File.createTempFile(
                "import", null, context.cacheDir
            )
            input.use {
                FileOutputStream(tmpFile).use { tmp ->
                    input.copyTo(tmp)
                }
            }

            // try if it is GPX
            BufferedInputStream(FileInputStream(tmpFile), 8192).use { input ->
                result.addAll(importGpx(input))
            }

            // then LOC
            if (result.size == 0) {
                // A fresh stream is opened because the GPX attempt consumed and closed the
                // previous one.
                BufferedInputStream(FileInputStream(tmpFile), 8192).use { input ->
                    result.addAll(importLoc(input))
                }
            }

            // then GPX zip
            if (result.size == 0) {
                // ZipFile takes a File rather than a stream, so this last attempt reads tmpFile
                // directly.
                result.addAll(importGpxZip(tmpFile))
            }

            // Removes the temp file after the format attempts, whether or not any items were
            // found.
            tmpFile.delete()
        } catch (e: IOException) {
            Timber.e(e, "Import from temporary file failed")
        }

        // An empty list means no format produced items or the copy itself failed.
        return result
    }
}
