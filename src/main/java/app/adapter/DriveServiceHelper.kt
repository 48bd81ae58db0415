package app.adapter

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

/** The Google Drive calls of the backup repository: the app's folder, and listing, uploading, downloading and deleting backups. */
class DriveServiceHelper(private val drive: Drive) {

    /** A Drive query's answer: the files found. */
    class FileList(val files: List<DriveFile>)

    class DriveFile(val file: File)

    /** Files of [mimeType] (and of [name], when given) that are not in the trash. */
    suspend fun queryFiles(mimeType: String, name: String? = null): FileList = withContext(Dispatchers.IO) {
        val query = StringBuilder("mimeType = '").append(mimeType).append("' and trashed = false")
        if (name != null) {
            query.append(" and name = '").append(name.replace("'", "\\'")).append("'")
        }
        val files = ArrayList<DriveFile>()
        var pageToken: String? = null
        do {
            val result = drive.files().list()
                .setSpaces("drive")
                .setQ(query.toString())
                .setFields("nextPageToken, files(id, name, mimeType, createdTime, properties, parents)")
                .setPageToken(pageToken)
                .execute()
            result.files?.forEach { files.add(DriveFile(it)) }
            pageToken = result.nextPageToken
        } while (pageToken != null)
        FileList(files)
    }

    /** Creates a folder under [parentId] and returns its id. */
    suspend fun createFolder(name: String, parentId: String): String = withContext(Dispatchers.IO) {
        val metadata = File()
            .setName(name)
            .setMimeType(FOLDER_MIME_TYPE)
            .setParents(listOf(parentId))
        drive.files().create(metadata).setFields("id").execute().id
    }

    /** Uploads [file] as [name] under [parentId] with [properties] and returns the new file's id. */
    suspend fun createFile(
        name: String,
        parentId: String,
        properties: Map<String, String>,
        mimeType: String,
        file: java.io.File
    ): String = withContext(Dispatchers.IO) {
        val metadata = File()
            .setName(name)
            .setMimeType(mimeType)
            .setParents(listOf(parentId))
            .setProperties(properties)
        val request = drive.files().create(metadata, FileContent(mimeType, file)).setFields("id")
        request.mediaHttpUploader.setDirectUploadEnabled(true)
        request.execute().id
    }

    /** Writes the content of the file [fileId] to [target]. */
    suspend fun downloadFile(fileId: String, target: java.io.File) = withContext(Dispatchers.IO) {
        FileOutputStream(target).use { output ->
            drive.files().get(fileId).executeMediaAndDownloadTo(output)
        }
    }

    /** Deletes the files of [fileIds] and returns how many could not be deleted. */
    suspend fun deleteFiles(fileIds: List<String>): Int = withContext(Dispatchers.IO) {
        fileIds.count { id ->
            try {
                drive.files().delete(id).execute()
                false
            } catch (e: java.io.IOException) {
                true
            }
        }
    }

    companion object {
        const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"
    }
}
