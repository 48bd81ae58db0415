package app.billing

import app.billing2.AllowedLists
import billing.Product

/** The product the track list's planning action needs. */
object Products {
    val PRODUCT: Product = AllowedLists.TRACKS
}
