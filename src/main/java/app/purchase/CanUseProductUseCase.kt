/*
 * A product can be used when it is purchased itself, or when any subscription counts as purchased,
 * whichever product is asked about.
 */
package app.purchase

import billing.Product
import javax.inject.Inject

class CanUseProductUseCase @Inject constructor(
    private val isPurchasedUseCase: IsPurchasedUseCase,
    private val hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase
) {
    fun canUseProduct(product: Product): Boolean =
        isPurchasedUseCase.isPurchased(product) || hasPlusSubscriptionUseCase.hasPurchasedProduct()

    operator fun invoke(product: Product): Boolean = canUseProduct(product)
}
