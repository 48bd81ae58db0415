/*
 * Collects purchase results and asks the view model to refresh when a failure not yet handled
 * reports ITEM_ALREADY_OWNED.
 */
package com.obrotia.maastokartat.shop

import com.android.billingclient.api.BillingClient
import ib.PurchaseFailure
import ib.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PurchaseOwnedCheck(private val viewModel: BillingViewModel) : FlowCollector<List<PurchaseResult>> {
    // Each failure is marked handled so it is only checked once
    override suspend fun emit(value: List<PurchaseResult>) { val isOwned = value.filterIsInstance<PurchaseFailure>()
        .filterNot { it.handled }
        .map {
            // On a list, map runs over every element before any is checked. So all unhandled
            // failures are marked, even when an earlier one already matches.
            it.handled = true
            it.billingResult.responseCode
        }
        .any { it == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED }
        if (isOwned) {
            Timber.d("Purchase failed because item already owned, refreshing data")
            viewModel.refresh()
        }
    }

}
