package app.session

import app.billing.api.PurchasesListener
import billing.BillingResult
import billing.Purchase2
import kotlinx.coroutines.launch

/** Registers [repository] with the BillingManager: purchase updates are handled in the repository's scope. */
class BillingRepositoryListener(val repository: BillingRepository) : PurchasesListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase2>?) {
        repository.scope.launch { repository.onPurchasesUpdated(result, purchases) }
    }
}
