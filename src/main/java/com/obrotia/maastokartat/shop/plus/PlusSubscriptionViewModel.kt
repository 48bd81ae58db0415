/*
 * Turns the billing flows into a list of Plus subscription options and exposes a screen state
 * built from connection and product status. For each product it picks one group of offers: 50-off
 * offers, 30-off offers or untagged offers, depending on how many in-app purchases exist when Plus
 * is not bought. It then shows either free-trial offers or paid offers, never both, highlights the
 * offer with the cheapest first phase and sorts the result by plan length in months.
 */
package com.obrotia.maastokartat.shop.plus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import bd.PlanLength
import bd.PlusOption
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.shop.BillingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.purchase.CanUseProductUseCase
import app.purchase.HasPlusSubscriptionUseCase
import gb.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import pd.UiState
import xc.PlanTitle

@HiltViewModel
class PlusSubscriptionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
    private val hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase
) : BillingViewModel(billingRepository, canUseProductUseCase) {

    /**
     * The navigation argument is optional and falls back to false when absent.
     */
    val fromList = savedStateHandle.get<Boolean>("from_list") ?: false

    private val options = listOf(
        PlanTitle(R.string.plus_options_option1_title),
        PlanTitle(R.string.plus_options_option2_title),
        PlanTitle(R.string.plus_options_option3_title),
        PlanTitle(R.string.plus_options_option1_title_free),
        PlanTitle(R.string.plus_options_option2_title_free),
        PlanTitle(R.string.plus_options_option3_title_free),
        PlanTitle(R.string.plus_options_option1_title_upgrade),
        PlanTitle(R.string.plus_options_option2_title_upgrade),
        PlanTitle(R.string.plus_options_option3_title_upgrade)
    )

    /**
     * The combined flow emits again whenever any of the four sources emits, rebuilding and
     * re-sorting the whole list each time.
     */
    val subscriptionOptions =
        combine(plusPurchaseFlow, productsFlow, purchasedProductIds, productFlow)
        { plusPurchase, products, purchaseStatus, plusPurchased ->
            val inAppPurchased = filterPurchased("inapp", purchaseStatus)
            // Both filtered results are used only as a count or an emptiness check below.
            val subPurchased = filterPurchased("subs", purchaseStatus)
            // Each product yields a list of offer-to-product pairs, and the lists are then
            // flattened into one.
            val available = products.map { product ->
                // Without Plus, two or more in-app purchases unlock the 50-off offers, exactly one the 30-off offers.
                val currentDiscount =
                    (!plusPurchased && inAppPurchased.size >= 2) && product.offers.any {
                        // A null tag gives null here, which is not true, so an untagged offer
                        // never counts as discounted.
                        it.tag?.contains(
                            "50-off"
                        ) == true
                    }

                // This is false whenever currentDiscount applies, because that needs two or more
                // in-app purchases and this needs exactly one.
                val purchaseUpgrade =
                    (!plusPurchased && inAppPurchased.size == 1) && product.offers.any {
                        it.tag?.contains(
                            "30-off"
                        ) == true
                    }

                // The offer keeps the group whose tags match the flags. For example, with no Plus,
                // two in-app purchases and a 50-off offer, only the 50-off offers remain. If the
                // product has no such offer, both flags are false and only offers tagged neither
                // 50-off nor 30-off remain.
                val offers = product.offers.filter { current ->
                    val thisOffer50 = current.tag?.contains("50-off") == true
                    val thisOffer30 = current.tag?.contains("30-off") == true
                    thisOffer50 == currentDiscount && thisOffer30 == purchaseUpgrade
                }
                // If the trial condition holds, only trial offers pass the next filter. Otherwise
                // only non-trial offers pass, so a user who already has a subscription never sees
                // a trial.
                val freeAccess = (!plusPurchased && subPurchased.isEmpty())
                        && (offers.isNotEmpty() && offers.any { it.freeTrial })
                offers.filter { it.freeTrial == freeAccess }.map { it to product }
            }.flatten()
            // The offer whose first pricing phase is cheapest gets highlighted.
            val lowest = available.minByOrNull { it.first.phases.first().priceMicros }?.first
            // An option is marked owned only when a Plus purchase exists and its entries include
            // this product id.
            available.map { (purchase, product) ->
                PlusOption(
                    isFree = purchase.free,
                    length = PlanLength(
                        phase = purchase.phases.first(),
                        fullPrice = purchase.price(),
                        totalPrice = purchase.products().firstOrNull()
                    ),
                    productId = product.id,
                    productTag = purchase.description,
                    owned = plusPurchase?.entries?.contains(product.id) == true,
                    highlight = purchase == lowest
                )
            }.sortedBy { it.length.phase.period.toTotalMonths() }
        }

    /**
     * The state is built on first access. mapLatest cancels an unfinished plusState call when a
     * newer pair arrives, and the upstream stops when no collector remains, restarting from
     * Loading(0).
     */
    val uiState2 by lazy {
        // The pair holds the latest value of each flow and is first emitted only after both flows
        // have emitted.
        combine(connected, productStatus, ::Pair)
            .mapLatest { (isConnected, status) -> plusState(isConnected, status) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = UiState.Loading(0)
            )
    }
}
