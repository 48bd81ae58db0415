/*
 * Ignores what each update contains: on every update it re-reads one item by id from the
 * repository and forwards the result downstream, possibly null.
 */
package app.inject

import app.common.IdentifiedItem
import kotlinx.coroutines.flow.FlowCollector

internal class ItemFetchFlow(
        private val upstream : FlowCollector<IdentifiedItem?>,
        private val repo : ItemRepository,
        private val id : Long): FlowCollector<ModelUpdate>{
    suspend fun fetchAndEmit(){
        val value = repo.fetchItem(id)

        upstream.emit(value)
    }

    override suspend fun emit(value: ModelUpdate) {
        fetchAndEmit()
    }
}
