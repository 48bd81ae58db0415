/*
 * Gives the app's own external files directories. Entry 0 is the primary volume, and entry 1 is a
 * second volume when the device has one; otherwise the value is null.
 */
package app.common

import android.content.Context
import java.io.File
import javax.inject.Inject

class StorageDirs @Inject constructor(private val context: Context) {

    val secondaryExternalDir: File?
        get() {
            val dirs = context.getExternalFilesDirs(null)
            // getOrNull returns null instead of throwing when only one volume is listed.
            return dirs.getOrNull(1)
        }

    val primaryExternalDir: File
        get() {
            val dirs = context.getExternalFilesDirs(null)
            return dirs[0]
        }
}
