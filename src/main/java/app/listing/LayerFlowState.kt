/*
 * Holds the place sorting state: the places sort mode preference as a state flow in the app scope,
 * the visible-places state, and four comparators that LayerFlowLauncher picks by mode.
 */
package app.listing

import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.track.TileSourceProvider
import app.util.SortComparator
import com.obrotia.maastokartat.location.LocationFactory
import com.obrotia.maastokartat.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class LayerFlowState @Inject constructor(
    val appScope: CoroutineScope,
    settings: AppPreferences,
    val visiblePlaces: PrefetchState,
    val lastLocation: LocationFactory
) {
    val sortModeFlow = settings.preferenceStateFlow(settings::placesSortMode, appScope)

    /**
     * The provider runs only on first read, when every comparator below already exists.
     */
    val placesSorted by lazy(SortedPlacesProvider(this))

    val nameOrder = SortComparator(2)

    val distanceOrder = SortComparator(3)

    val dateOrder = SortComparator(4)

    val defaultOrder = SortComparator(5)
}
