package app.uri.resolve

import android.content.ContentResolver
import android.net.Uri
import app.flow2.LoadRequest

class ResourceUriMapper : UriMapper<Uri, Uri> {
    override fun map(uri: Uri, request: LoadRequest): Uri? {
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        if (uri.authority == null || uri.authority!!.isBlank() || uri.pathSegments.size != 2) return null
        val packageName = uri.authority ?: ""
        val resources = request.context.packageManager.getResourcesForApplication(packageName)
        val resType = uri.pathSegments[0]
        val resName = uri.pathSegments[1]
        val id = resources.getIdentifier(resName, resType, packageName)
        // An unresolvable name throws IllegalStateException instead of returning null; an unknown
        // package already fails in getResourcesForApplication.
        check(id != 0) { "Invalid android.resource URI: $uri" }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
    }
}
