/*
 * Accepts only names ending in .db, for listing database files.
 */
package app.quavatec

import java.io.File
import java.io.FilenameFilter

internal class DbFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean =
        name.endsWith(".db")
}
