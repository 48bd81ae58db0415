package app.quamerix.planning

import android.view.View
import android.widget.TextView
import lanmerex.addListenerFor
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import com.obrotia.maastokartat.map.MapViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import lanmerex.MapHandle

// The planning screen's members under the names PlanningEmitter and the Observe*Job collectors use.

/** The help line telling which corner to tap next (activity_saved_area_planning's info text). */
val QuameRixPlanningActivity.helpText: TextView get() = findViewById(R.id.planningInfoText)

/** The bar holding the help line; hidden once the area is only shown. */
val QuameRixPlanningActivity.helpTextContainer: View get() = findViewById(R.id.planningBottomBar)

/** The warning sign shown beside the help line while the area is too large to download. */
val QuameRixPlanningActivity.exclamationMark: View get() = findViewById(R.id.planningExclamationMark)

/** The planning state the screen draws. */
val QuameRixPlanningViewModel.state: StateFlow<QuameRixPlanningUiState> get() = uiState

/** The positions tapped on the map. */
val MapViewModel.mapState: Flow<LatLng> get() = selectedLocationState.filterNotNull()

/** Each tap on [map] becomes the map view model's selected location. */
fun MapViewModel.selectTappedLocations(map: MapHandle) {
    map.addListenerFor { selectedLocation.value = it }
}
