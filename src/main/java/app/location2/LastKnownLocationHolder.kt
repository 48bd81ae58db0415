package app.location2

import android.location.Location
import com.obrotia.maastokartat.location.LocationFactory
import javax.inject.Inject

/** The last known location of the device, kept for the place detail's distance; [getLastKnownLocationUseCase] is the graph's location use case. */
class LastKnownLocationHolder @Inject constructor(val getLastKnownLocationUseCase: LocationFactory) {

    /** The latest fix handed on, null until one is known. */
    @Volatile
    var location: Location? = null
}
