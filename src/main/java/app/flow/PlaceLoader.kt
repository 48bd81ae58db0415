/*
 * Resolves place ids against the currently visible places, drops unknown ids and publishes the
 * matches to loadState, sorted by title and then by id.
 */
package app.flow

import app.items.LongItem
import kotlinx.coroutines.flow.first

internal suspend fun loadPlaces(viewModel: PlacePickerViewModel, placeIds: List<Long>) {
    val places = viewModel.getVisiblePlaceListDataUseCase.visiblePlaces.first()
    val iterable = places
    val a1 = iterable.size
    // Map capacity is at least 16: 3 places still give 16, and 40 give 40.
    val i = if (a1 < 16) 16 else a1
    val destination = LinkedHashMap<Long, LongItem>(i)
    for (item in iterable) {
        destination[item.itemId] = item
    }
    val list = ArrayList<LongItem>()
    for (id in placeIds) {
        val place = destination[id]
        if (place != null) {
            list.add(place)
        }
    }
    val cmp = compareBy<LongItem>({ it.title }, { it.itemId })
    val sorted = list.sortedWith(cmp)
    viewModel.loadState.value = sorted
}
