/*
 * Maps local file URIs to File objects, returning null for asset URIs, non-file schemes and
 * relative or empty paths.
 */
package app.uri.resolve

import android.net.Uri
import java.io.File
import app.flow2.LoadRequest
import app.util.UriUtils

class UriToFileMapper : UriMapper<Uri, File> {
    override fun map(uri: Uri, request: LoadRequest): File? {
        if (UriUtils.isAssetUri(uri)) {
            return null
        }

        // Verify that this is a local file path.
        return when {
            uri.scheme != null && uri.scheme != "file" -> null
            // A scheme-less absolute path such as /data/x.png becomes a File of the whole URI
            // string.
            uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null -> when {
                uri.scheme == "file" -> uri.path?.let(::File)
                else -> File(uri.toString())
            }
            else -> null
        }
    }
}
