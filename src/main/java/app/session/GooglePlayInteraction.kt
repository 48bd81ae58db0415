package app.session

/** Google Play's own screens were opened (purchase, subscription management): purchases may have changed, so the next check reloads them. */
fun BillingRepository.googlePlayInteractionStarted() {
    refreshing = true
}

/** Ids of the purchased products. */
val BillingRepository.productIds get() = cachedSkus

/** Whether Google Play's own screens were opened since purchases were last loaded ([BillingRepository.refreshing]). */
var BillingRepository.googlePlayUiOpened: Boolean
    get() = refreshing
    set(value) {
        refreshing = value
    }
