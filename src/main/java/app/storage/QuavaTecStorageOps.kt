package app.storage

import app.quavatec.BaseQuavaTec
import app.quavatec.SqliteQuavaTec
import java.io.File

/** Removes every tile of the storage. */
fun BaseQuavaTec.scheduleClear() {
    (this as? SqliteQuavaTec)?.dbHelper?.writableDatabase?.delete("tiles", null, null)
}

/** Closes the storage and deletes its database file. */
fun BaseQuavaTec.deleteDatabase(listener: Any?): Boolean {
    release()
    return context.deleteDatabase(storageDir)
}

/** Closes the storage once its work is done. */
fun BaseQuavaTec.closeWhenReady() {
    release()
}

/** Name of the area's tile storage in the `tiles` directory. */
val OfflineRegion.directoryName: String get() = File(storageDir.replace(".db", "")).name
