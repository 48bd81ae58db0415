package app.compass

import android.location.Location
import com.obrotia.maastokartat.map.MapViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/** The map's current location, null while none is known (the compass reads its bearing and speed). */
val MapViewModel.locationState: StateFlow<Location?> get() = locationFlow

/** The map's locations once known. */
fun MapViewModel.currentLocation(): Flow<Location> = locationFlow.filterNotNull()
