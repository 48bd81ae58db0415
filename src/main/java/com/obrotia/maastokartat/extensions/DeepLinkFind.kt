package com.obrotia.maastokartat.extensions

import android.net.Uri
import com.obrotia.maastokartat.utils.DeepLink
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * The app's deep link [uri] names (the inverse of [DeepLink.toUri]): a URI of the app's scheme and
 * host under `/maastokartat/open`, then `activity`, `product_detail`, `quick_guide` or `track_detail`
 * with their query parameters; null for any other URI. The main screen reads its intents the same way
 * (`MainViewModel.handleDeepLink`).
 */
fun DeepLink.Companion.find(uri: Uri): DeepLink? {
    if (uri.scheme != "com.obrotia.maastokartat" || uri.host != "api.deeplink.example") return null
    if (!(uri.path ?: "").startsWith("/maastokartat/open")) return null
    return when (uri.pathSegments.drop(2).joinToString("/")) {
        "activity" -> uri.getQueryParameter("class_name")?.let { DeepLink.Activity(it) }
        "product_detail" -> {
            val productId = uri.getQueryParameter("product_id") ?: return null
            val afterPurchaseLink = uri.getQueryParameter("after_purchase_link")?.let {
                Json.decodeFromString(DeepLink.serializer().nullable, it)
            }
            val returnLink = uri.getQueryParameter("return_link")?.let {
                Json.decodeFromString(DeepLink.serializer().nullable, it)
            }
            DeepLink.ProductDetail(productId, afterPurchaseLink, returnLink)
        }
        "quick_guide" -> DeepLink.QuickGuide
        "track_detail" -> uri.getQueryParameter("item_id")?.toLongOrNull()?.let { DeepLink.TrackDetail(it) }
        else -> null
    }
}
