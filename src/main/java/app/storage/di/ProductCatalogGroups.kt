package app.storage.di

import app.billing2.AllowedLists
import billing.Product

/** The Plus subscriptions (app.billing2.AllowedLists.SUBSCRIPTION_SKUS). */
val ProductCatalog.Companion.premiumProducts: List<Product>
    get() = AllowedLists.SUBSCRIPTION_SKUS

/** The property-boundaries subscription the product list shows beside Plus. */
val ProductCatalog.Companion.primaryProduct: Product
    get() = AllowedLists.OVERLAYS

/** The one-time products. */
val ProductCatalog.Companion.purchasableProducts: List<Product>
    @Suppress("UNCHECKED_CAST")
    get() = AllowedLists.inAppProducts as List<Product>
