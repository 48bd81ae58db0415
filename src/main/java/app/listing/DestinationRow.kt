package app.listing

import app.destination.Destination
import app.destination.PlaceDestination
import app.items.LongItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The list row of the destination place, again on each change; null when the destination is not a place. */
internal fun PrefetchState.destinationRow(destination: Destination?): Flow<LongItem?> =
    if (destination !is PlaceDestination) flowOf(null)
    else placeRepository.observePlace(destination.id).map { place ->
        place?.let { LongItem(it.id, it.title, it.symbol, it.timestamp, "", it.color, it.location) }
    }
