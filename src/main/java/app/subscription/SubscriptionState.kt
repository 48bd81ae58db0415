package app.subscription

/** The product detail dialog's name of [app.products.ProductStatus]. */
typealias SubscriptionState = app.products.ProductStatus

/** The map layer screens' name of [app.products.ProductStatus]. */
typealias PlusSubscriptionState = app.products.ProductStatus
