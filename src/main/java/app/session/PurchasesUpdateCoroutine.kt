package app.session

import billing.BillingResult
import billing.Purchase2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hands a purchases update of Google Play to [repository] (the coroutine BillingManager's listener starts in the repository's scope). */
class PurchasesUpdateCoroutine(
    private val purchases: List<Purchase2>?,
    private val repository: BillingRepository,
    private val result: BillingResult,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.onPurchasesUpdated(result, purchases)
    }
}
