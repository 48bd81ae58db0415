package app.callbacks

import billing.Subscription
import billing.Ticket
import kotlinx.coroutines.flow.FlowCollector
import app.billing2.BillingViewModel

/**
 * Marks the purchase history's unconsumed subscriptions consumed and has [target] refresh the purchases when one of
 * them was bought here. Split from the R8-merged flow collector of this package (its kind 11).
 */
internal class ConsumedTicketsCollector(private val target: BillingViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        value as List<*>
        val collection = ArrayList<Ticket>()
        for (element in value) {
            if (element is Subscription && !element.isConsumed) {
                collection.add(element)
            }
        }
        collection.forEach { ticket -> ticket.markConsumed() }
        if (collection.isNotEmpty() && collection.any { listOf(7, 8).contains(it.getOwner().code) }) {
            target.refreshPurchases()
            return
        }
    }
}
