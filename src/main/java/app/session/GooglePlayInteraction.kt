package app.session

/** Google Play's own screens were opened (purchase, subscription management): purchases may have changed, so the next check reloads them. */
fun BillingRepository.googlePlayInteractionStarted() {
    refreshing = true
}

/** Ids of the purchased products. */
val BillingRepository.productIds get() = cachedSkus
