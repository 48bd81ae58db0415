/*
 * Waits for the first emission of the suggestion flow and buys that product. It does nothing when
 * that element is null or the fragment is detached.
 */
package app.settings

import kotlinx.coroutines.flow.first

internal suspend fun ProductDetailFragment.resolveProduct() {
    val productId = viewModel.suggestedProduct.value
        .first()?.productId
    val activity = activity
    if (activity != null && productId != null) {
        viewModel.purchase(activity, productId)
    }
}
