package app.calmefen

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.events.Event
import app.gpx.GpxItem
import app.gpx.GpxWriter
import app.track3.TrackDataLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Shares places and tracks as GPX: one item as a `.gpx` file, several as a ZIP of `.gpx` files,
 * written to the cache and handed to Android's share sheet. [events] is true while a share is written.
 */
class SharingHelper @Inject constructor(
    private val context: Context,
    private val trackDataLoader: TrackDataLoader,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val sharing = MutableStateFlow(false)
    val events: StateFlow<Boolean> = sharing.asStateFlow()
    val sharingState: StateFlow<Boolean> get() = events

    /** Writes [items] and opens the share sheet for the file; returns the file, or null when there is nothing to share. */
    suspend fun share(items: List<GpxItem>): File? {
        if (items.isEmpty()) return null
        sharing.value = true
        try {
            val file = withContext(ioDispatcher) { writeShareFile(items) }
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val send = Intent(Intent.ACTION_SEND)
                .setType(if (file.name.endsWith(".zip")) "application/zip" else "application/gpx+xml")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return file
        } finally {
            sharing.value = false
        }
    }

    /** The file [share] sends: `<title>.gpx` for one item, `<n>_items.zip` with one numbered GPX per item for several. */
    suspend fun writeShareFile(items: List<GpxItem>): File {
        val dir = File(context.cacheDir, "share").apply { deleteRecursively(); mkdirs() }
        if (items.size == 1) {
            val file = File(dir, fileName(items[0], 0))
            BufferedOutputStream(FileOutputStream(file)).use { writeGpx(items, it) }
            return file
        }
        val file = File(dir, "${items.size}_items.zip")
        ZipArchiveOutputStream(file).use { zip ->
            items.forEachIndexed { index, item ->
                zip.putArchiveEntry(ZipArchiveEntry("${index + 1}_" + fileName(item, index)))
                val stream = BufferedOutputStream(object : java.io.FilterOutputStream(zip) {
                    override fun close() = flush()
                })
                writeGpx(listOf(item), stream)
                stream.flush()
                zip.closeArchiveEntry()
            }
        }
        return file
    }

    private suspend fun writeGpx(items: List<GpxItem>, stream: BufferedOutputStream) {
        GpxWriter(items) { track: Event -> trackDataLoader.fetchTrackData(track) }.write(stream)
        stream.flush()
    }

    private fun fileName(item: GpxItem, index: Int): String {
        val title = item.title.replace(Regex("[^\\p{L}\\p{N} ._-]"), "_").trim()
        return (if (title.isEmpty()) "item_${index + 1}" else title) + ".gpx"
    }
}
