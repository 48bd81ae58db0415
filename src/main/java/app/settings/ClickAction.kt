/*
 * Implements a no-argument function, so an instance can be passed wherever a click callback is
 * expected; the action number fixed at construction decides which branch every call takes.
 */
package app.settings

import app.paywall.PlusFragment

/**
 * Click handler of [ProductDetailFragment]: action 0 shows the Plus dialog,
 * any other action starts the purchase of the selected product.
 */
internal class ClickAction(
    private val fragment: ProductDetailFragment,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                PlusFragment.show(fragment.childFragmentManager)
            }
            else -> {
                fragment.viewModel.let {
                    val activity = fragment.requireActivity()
                    // If no product in the current details state matches the selected product id,
                    // return@let ends the handler without launching any purchase.
                    val productDetail = (it.productDetailsState.value.firstOrNull { product ->
                        product.productId == it.selectedProductId
                    } ?: return@let)
                    it.launchPurchase(
                        activity,
                        productDetail,
                        null,
                        skipPrePurchaseInfo = false,
                    )
                }
            }
        }
    }
}
