package app.purchase

/** The paywall's name of [app.products.ProductStatus]. */
typealias SubscriptionState = app.products.ProductStatus

/** The paywall's name of [app.subscription.SubscriptionOption]. */
typealias SubscriptionOption = app.subscription.SubscriptionOption
