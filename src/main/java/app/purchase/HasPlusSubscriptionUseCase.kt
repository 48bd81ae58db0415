/*
 * Returns true once any product in AllowedLists.SUBSCRIPTION_SKUS is purchased; an empty list
 * gives false.
 */
package app.purchase

import app.billing2.AllowedLists
import javax.inject.Inject

class HasPlusSubscriptionUseCase @Inject constructor(
    private val isPurchasedUseCase: IsPurchasedUseCase
) {
    fun hasPurchasedProduct(): Boolean =
        AllowedLists.SUBSCRIPTION_SKUS.any { isPurchasedUseCase.isPurchased(it) }
}
