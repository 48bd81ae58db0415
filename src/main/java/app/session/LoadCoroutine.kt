/*
 * Suspending entry point that refreshes the billing repository's purchases.
 */
package app.session

suspend fun BillingRepository.loadCoroutine() {
    refreshPurchases()
}
