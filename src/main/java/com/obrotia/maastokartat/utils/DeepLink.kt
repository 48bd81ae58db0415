/*
 * Builds view URIs for a fixed set of navigation targets. All of them share one scheme, authority
 * and base path, and differ only in an added path segment and query parameters. Each subtype can
 * be parcelled and serialized with kotlinx, so a product link can carry other links inside it as
 * JSON text. createIntent puts a link's URI into an ACTION_VIEW intent aimed at MainActivity.
 */
package com.obrotia.maastokartat.utils

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.obrotia.maastokartat.main.MainActivity
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
sealed class DeepLink : Parcelable {
    /**
     * A new builder is returned on every call, so appending segments never alters a shared prefix.
     */
    fun baseUriBuilder() = Uri.Builder()
        .scheme("com.obrotia.maastokartat")
        .authority("api.deeplink.example")
        .path("/maastokartat/open")

    abstract fun toUri(): Uri

    fun createIntent(context: ContextWrapper): Intent {
        return Intent(Intent.ACTION_VIEW, this.toUri(), context, MainActivity::class.java)
    }

    @Parcelize
    @Serializable
    object QuickGuide : DeepLink() {
        override fun toUri(): Uri {
            return baseUriBuilder().appendPath("quick_guide").build()
        }
    }

    @Parcelize
    @Serializable
    data class TrackDetail(val itemId: Long) : DeepLink() {
        /**
         * For example, an itemId of 42 gives .../maastokartat/open/track_detail?item_id=42.
         */
        override fun toUri(): Uri = baseUriBuilder().appendPath("track_detail")
            .appendQueryParameter("item_id", itemId.toString()).build()
    }

    @Parcelize
    @Serializable
    data class ProductDetail(
        val productId: String,
        val afterPurchaseLink: DeepLink? = null,
        val returnLink: DeepLink? = null
    ) : DeepLink() {
        override fun toUri(): Uri {
            val builder = baseUriBuilder().appendPath("product_detail")
            builder.appendQueryParameter("product_id", productId)
            // Nested links are passed as JSON query parameters.
            afterPurchaseLink?.let {
                // Encoding through the sealed base serializer writes a type discriminator, so the
                // nested JSON records which subtype to rebuild.
                builder.appendQueryParameter(
                    "after_purchase_link",
                    Json.encodeToString(DeepLink.serializer(), it)
                )
            }
            returnLink?.let {
                builder.appendQueryParameter(
                    "return_link",
                    Json.encodeToString(DeepLink.serializer(), it)
                )
            }
            return builder.build()
        }
    }

    @Parcelize
    @Serializable
    data class Activity(val className: String): DeepLink() {
        override fun toUri(): Uri {
            return baseUriBuilder().appendPath("activity")
                .appendQueryParameter("class_name", className).build()
        }
    }
}
