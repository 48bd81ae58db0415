package app.storage

import java.io.File
import java.io.FilenameFilter

/**
 * Filter accepts files whose name ends with ".db".
 */
internal class DbFilenameFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        // Case-sensitive, so "x.DB" is rejected; dir is not consulted.
        return name.endsWith(".db")
    }
}
