package app.purchase

import billing.Product
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each new purchase list only triggers a recheck. The result comes from canUseProductUseCase, not
 * from the list.
 */
class ProductAccessUseCase @Inject constructor(
    val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    val canUseProductUseCase: CanUseProductUseCase
) {
    /** Whether [product] can be used, again each time the purchases change. */
    operator fun invoke(product: Product): Flow<Boolean> =
        getPurchasedProductsUseCase().map { canUseProductUseCase(product) }
}
