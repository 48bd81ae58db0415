package gps

import com.obrotia.maastokartat.map.MapViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A location is good enough to follow when its accuracy is known and within this many metres. */
const val GOOD_LOCATION_ACCURACY_METERS = 50f

/** Whether the map's current location is good enough to follow. */
fun MapViewModel.locationGoodnessFlow(): Flow<Boolean> = locationFlow.map { location ->
    location != null && location.hasAccuracy() && location.accuracy <= GOOD_LOCATION_ACCURACY_METERS
}
