package app.storage

import android.database.sqlite.SQLiteDatabase
import app.common.StorageDirs
import app.inject.ItemRepository
import app.inject.ModelUpdate
import app.quavatec.BaseQuavaTec
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The change events of the saved areas, as QuavaTecManager's storage observer collects them. */
@Suppress("UNCHECKED_CAST")
internal val ItemRepository.items: Flow<ModelUpdate>
    get() = sharedChanges as SharedFlow<ModelUpdate>

/** The name of the directory under `tiles/` that holds the area's storage file. */
val OfflineRegion.directoryName: String
    get() = File(storageDir).parentFile?.name ?: ""

fun StorageDirs.getPrimaryExternalDir(): File = primaryExternalDir

fun StorageDirs.getSecondaryExternalDir(): File? = secondaryExternalDir

/** Takes the storage out of use before its file is deleted. */
fun BaseQuavaTec.scheduleClear() {
    enabled = false
}

/** Deletes the storage's database file (and its journal). */
fun BaseQuavaTec.deleteDatabase(@Suppress("UNUSED_PARAMETER") listener: Any?): Boolean =
    SQLiteDatabase.deleteDatabase(File(storageDir))

/** Closes the storage once the work on it is done. */
fun BaseQuavaTec.closeWhenReady() {
    if (busy) requestClose() else release()
}
