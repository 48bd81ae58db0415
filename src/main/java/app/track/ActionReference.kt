/*
 * Runs one zero-argument action chosen by the integer kind, casting the stored receiver to the
 * type that kind needs. Receivers include the map, paywall, billing, onboarding, carousel, main
 * and map-layer types. Some kinds call a method on the receiver, some set its billing-help flag or
 * clear its purchase events, and some launch a coroutine in its viewModelScope. Nothing is kept
 * between calls beyond the kind and receiver fixed at construction.
 */
package app.track

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A bound method reference implementing `() -> Unit`: [kind] selects which zero-argument member
 * of [receiver] is run.
 */
internal class ActionReference(private val kind: Int, private val receiver: Any) : () -> Unit {
    /**
     * If the receiver is not the type its kind expects, the cast throws ClassCastException before
     * any action runs.
     */
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 2 do the same thing, as do kinds 1 and 3.
            0, 2 -> {
                val target = receiver as com.obrotia.maastokartat.map.MapViewModel
                target.startLocationUpdates()
                Unit
            }
            1, 3 -> {
                val target = receiver as com.obrotia.maastokartat.map.MapViewModel
                target.stopLocationUpdates()
                Unit
            }
            4 -> {
                val target = receiver as app.paywall.PlusViewModel
                target.viewModelScope.launch(block = app.paywall.ChartLoadJob(target))
                Unit
            }
            5 -> {
                val target = receiver as app.paywall.PlusViewModel
                target.billingHelpVisible.value = true
                Unit
            }
            6 -> {
                val target = receiver as app.paywall.PlusViewModel
                // Replacing the purchase events with an empty list clears any that are still
                // pending.
                target.billing.purchaseEvents.update(emptyList<Any>())
                Unit
            }
            7 -> {
                val target = receiver as app.paywall.PlusViewModel
                target.billingHelpVisible.value = false
                Unit
            }
            8 -> {
                val target = receiver as app.billing2.BillingViewModel
                target.viewModelScope.launch(block = app.settings.BillingJob(target))
                Unit
            }
            9 -> {
                val target = receiver as app.billing2.BillingViewModel
                target.billingHelpVisible.value = true
                Unit
            }
            10 -> {
                val target = receiver as app.billing2.BillingViewModel
                target.billing.purchaseEvents.update(emptyList<Any>())
                Unit
            }
            11 -> {
                val target = receiver as app.billing2.BillingViewModel
                target.billingHelpVisible.value = false
                Unit
            }
            12 -> {
                val target = receiver as app.billing2.BillingViewModel
                // Takes the first purchase record whose product ids include the view model's
                // productId; if none matches, no consume job is launched.
                val purchase = (target.purchaseRepository.purchases.value as Iterable<app.purchases.PurchaseRecord>)
                    .firstOrNull { it.productIds.contains(target.productId) }
                if (purchase != null) {
                    target.viewModelScope.launch(block = app.billing2.PurchaseConsumer(target, purchase))
                }
                Unit
            }
            13 -> {
                val target = receiver as app.productlist.ui.OnboardingViewModel
                target.viewModelScope.launch(block = app.productlist.ui.OnboardingJob(target))
                Unit
            }
            14 -> {
                val target = receiver as app.ui4.CarouselNavigator
                val ids = T8.G.S(T8.G.X(target.pager.pageIds))
                // Steps back to the previous page. For example, with ids [7, 9, 4] and current
                // page 9, the index is 1, so the selection becomes 7. On the first page the index
                // is -1, and for an unknown page it is -2, so nothing changes.
                val nextIdx = ids.indexOf(target.currentPage()) - 1
                if (nextIdx >= 0) {
                    val nextId = (ids.get(nextIdx) as Number).toInt()
                    target.selectedPage.value = nextId
                }
                Unit
            }
            15 -> {
                val target = receiver as app.main.MainViewModel
                target.onIntroShowcaseCompleted()
                Unit
            }
            else -> {
                val target = receiver as app.map7.MapLayerFragment
                target.dismissDialog(false, false)
                Unit
            }
        }
    }
}
