package app.inject

import app.common.IdentifiedItem

/**
 * The block a repository runs exclusively to change several items: fetches [ids] from [repository]'s local
 * source, hands each to [action] and saves them as updated.
 */
class ForEachFetchedItem(
    private val repository: ItemRepository,
    private val ids: List<Long>,
    private val action: (IdentifiedItem) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val items = (repository.localDataSource as LocalItemDataSource).fetchItems(*ids.toLongArray())
        for (item in items) action(item)
        repository.emitUpdatedItems(items)
    }
}
