package app.store

import app.billing2.AllowedLists

/** The app's products as the shop's and the offline areas' screens name them (app.billing2.AllowedLists holds them). */
object ProductCatalog {
    /** Ids of the Plus subscriptions: their product opens the Plus paywall rather than a product's detail. */
    @Suppress("UNCHECKED_CAST")
    val plusProductIds: List<String> get() = AllowedLists.subscriptionIds as List<String>
}
