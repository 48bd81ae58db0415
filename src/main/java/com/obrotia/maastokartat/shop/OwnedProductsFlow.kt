/*
 * Wraps a product-details flow so each emitted list keeps only products whose id is in the
 * catalog's in-app ids, in their original order. Every upstream emission gives one downstream
 * emission, which may be empty.
 */
package com.obrotia.maastokartat.shop

import ib.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vc.ProductCatalog

class OwnedProductsFlow(private val upstream: Flow<List<ProductDetails>>) :
    Flow<List<ProductDetails>> {
    override suspend fun collect(collector: FlowCollector<List<ProductDetails>>) {
        upstream.collect(OwnedProductsCollector(collector))
    }

    class OwnedProductsCollector(private val downstream: FlowCollector<List<ProductDetails>>) :
        FlowCollector<List<ProductDetails>> {
        override suspend fun emit(value: List<ProductDetails>) {
            downstream.emit(value.filter { it.productId in ProductCatalog.inAppProductIds })
        }
    }
}
