/*
 * Checks whether a product is purchased by looking up its productId in BillingRepository, and
 * invoke lets callers use the class as a function.
 */
package app.purchase

import app.session.BillingRepository
import billing.Product
import javax.inject.Inject

class IsPurchasedUseCase @Inject constructor(
    private val billingRepository: BillingRepository
) {
    fun isPurchased(product: Product): Boolean = billingRepository.isPurchased(product.productId)

    operator fun invoke(product: Product): Boolean = isPurchased(product)
}
