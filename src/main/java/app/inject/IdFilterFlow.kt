/*
 * Passes on only those model updates whose items or deleted ids include the watched id, and drops
 * every other update.
 */
package app.inject

import kotlinx.coroutines.flow.FlowCollector

internal class IdFilterFlow(
        private val upstream : FlowCollector<ModelUpdate>,
        private val id : Long) : FlowCollector<ModelUpdate> {
    override suspend fun emit(value: ModelUpdate) {
        // Created and modified updates match on item ids, deletions on the raw id list.
        val isFromCache = when(value){
            is ItemCreated -> {
                value.items
                        .any { idedItem ->
                            idedItem.itemId == id }
            }
            is ItemModified -> {
                value.items
                        .any { idedItem ->
                            idedItem.itemId == id }
            }
            is ItemDeleted -> {
                value.ids.contains(id)
            }
        }

        if(isFromCache)
            upstream.emit(value)
    }
}
