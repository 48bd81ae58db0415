/*
 * Accepts only directories, so deleteRecursively can walk into subfolders.
 */
package app.quavatec

import java.io.File
import java.io.FileFilter

internal class DirectoryFilter : FileFilter {
    override fun accept(obj: File): Boolean = obj.isDirectory
}
