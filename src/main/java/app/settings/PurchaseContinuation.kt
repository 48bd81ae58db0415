/*
 * Starts buying the page's own product. requireActivity throws if the fragment is detached.
 */
package app.settings

internal suspend fun ProductDetailFragment.purchaseItem() {
    viewModel.purchase(requireActivity(), viewModel.productId)
}
