package app.billing

import app.billing2.AllowedLists
import billing.Product

/**
 * The products the product detail dialog names in its title. Plus is the recurring Plus plan of the catalog
 * (AllowedLists.SUBSCRIPTION_SKUS); the map packs are the offline map product. The Pro, terrain and elevation
 * products are not in this version's catalog, so Google Play knows no details of them.
 */
object BillableProduct {
    val plus: Product = AllowedLists.SUBSCRIPTION_SKUS.last()
    val pro = Product("pro", "subs")
    val terrain = Product("terrain", "inapp")
    val elevation = Product("elevation", "inapp")
    val mapPackIds: List<String> = listOf(AllowedLists.OFFLINE_MAPS.productId)
}
