package app.purchase

import javax.inject.Inject

class ProductAccessUseCase @Inject constructor(
    val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    val canUseProductUseCase: CanUseProductUseCase
)
