/*
 * Exposes DorvaRel product checks on OfflineMapsViewModel as lambdas, so each call asks the use
 * cases again.
 */
package app.offlinemaps

import app.store.ProductCatalog

object StateSupplier {

    /**
     * The getter returns a lambda, so callers must invoke it, as in dorvaRelAccess(), to run the
     * use case.
     */
    val OfflineMapsViewModel.dorvaRelAccess
        get() = { canUseProductUseCase(ProductCatalog.DorvaRelProduct) }

    val OfflineMapsViewModel.dorvaRelPurchased
        get() = { isPurchasedUseCase(ProductCatalog.DorvaRelProduct) }

    // True when access is not overridden and a purchase contains any of the unlocking products
    val OfflineMapsViewModel.hasDorvaRelSubscription
        get() = {
            val status = subscriptionStatusUseCase
            !status.accessOverride.isActive() &&
                status.purchaseSource.state.purchases.value.any { purchase ->
                    ProductCatalog.dorvaRelUnlockingProducts.any { product ->
                        purchase.productIds.contains(product.id)
                    }
                }
        }
}
