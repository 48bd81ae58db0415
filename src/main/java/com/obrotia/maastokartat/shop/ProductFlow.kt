/*
 * Turns a flow of subscription lists into a flow of the single active subscription, with one
 * emission per list.
 */
package com.obrotia.maastokartat.shop

import ib.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vc.ProductCatalog

class ProductFlow(
    private val upstream: Flow<List<Subscription>>,
    private val viewModel: BillingViewModel,
) :
    Flow<Subscription?> {

    override suspend fun collect(collector: FlowCollector<Subscription?>) {
        upstream.collect(ProductCollector(collector, viewModel))
    }

    class ProductCollector(
        private val downstream: FlowCollector<Subscription?>,
        private val viewModel: BillingViewModel,
    ) :
        FlowCollector<List<Subscription>> {

        override suspend fun emit(value: List<Subscription>) {
            // PURCHASED is resolved through the view model receiver.
            with (viewModel) {
                // Emits the first purchased subscription whose productIds contain any catalog
                // subscription id, or null when none matches. For example, an empty list emits
                // null.
                downstream.emit(
                    value.find { subscription ->
                        subscription.state == PURCHASED &&
                                ProductCatalog.subscriptions.any { subscription.productIds.contains(it.id) }
                    }
                )
            }
        }

    }
}
