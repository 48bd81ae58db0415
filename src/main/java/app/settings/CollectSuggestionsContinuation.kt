/*
 * Watches purchased product IDs and, whenever any match the shown product or a map pack, passes
 * those matches to handlePostPurchaseActions.
 */
package app.settings

import app.billing.BillableProduct
import app.session.productIds

internal suspend fun ProductDetailFragment.collectSuggestions() {
    val productIds = BillableProduct.mapPackIds + viewModel.productId
    viewModel.purchases.productIds
        .collect { purchasedProductIds ->
            val purchased = ArrayList(purchasedProductIds.filter { it in productIds })
            if (purchased.isNotEmpty()) {
                handlePostPurchaseActions(purchased)
            }
        }
}
