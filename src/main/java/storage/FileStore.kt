package storage

/** The settings screen's file store is the product-use check AppComponent.createPageStore builds. */
typealias FileStore = app.purchase.CanUseProductUseCase
