package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.gpx.GpxItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * View model of a detail pager ([PagerActivity]): the item ids it pages through and, for the title,
 * the string resource of each item's kind. The place and track pagers name the same two jobs
 * differently (`observeItemIds` / `visibleItemsFlow`, `observeDetail` / `itemFlow`,
 * `loadPlaceDetail` / `getTypeStringRes`); each pair answers through whichever one a subclass writes.
 */
abstract class PagingViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Whether the pager pages through several items (`paging_enabled`) or shows the one of `item_id`. */
    val pagingEnabled: Boolean
        get() = savedStateHandle.get<Boolean>("paging_enabled") ?: false

    /** The ids the pager shows: the ones passed in `available_item_ids`, else all visible items, or only `item_id` without paging. */
    fun pagedItemIds(): Flow<List<Long>> {
        if (!pagingEnabled) return flowOf(listOf(savedStateHandle.get<Long>("item_id") ?: 0L))
        val passedIds = savedStateHandle.get<LongArray>("available_item_ids")
        return if (passedIds != null) flowOf(passedIds.toList()) else observeItemIds()
    }

    @Suppress("UNCHECKED_CAST")
    open fun observeItemIds(): Flow<List<Long>> = visibleItemsFlow() as Flow<List<Long>>

    open fun visibleItemsFlow(): Flow<*> = observeItemIds()

    open fun observeDetail(id: Long): Flow<Any?> = itemFlow(id)

    @Suppress("UNCHECKED_CAST")
    open fun itemFlow(l: Long): Flow<GpxItem?> = observeDetail(l) as Flow<GpxItem?>

    /** The string resource naming the kind of item [id], shown as the pager's title. */
    open suspend fun loadPlaceDetail(id: Long): Int = getTypeStringRes(id)

    open suspend fun getTypeStringRes(l: Long): Int = loadPlaceDetail(l)
}
