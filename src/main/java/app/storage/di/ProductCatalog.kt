package app.storage.di

import app.billing2.AllowedLists
import billing.Product

/** Provides the app's product catalog (app.billing2.AllowedLists) to the BillingRepository. */
class ProductCatalog {
    companion object {
        val products: List<Product>
            @Suppress("UNCHECKED_CAST")
            get() = AllowedLists.allProducts as List<Product>
    }
}
