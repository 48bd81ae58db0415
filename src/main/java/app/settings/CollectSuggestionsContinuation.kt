package app.settings

import app.billing.BillableProduct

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
