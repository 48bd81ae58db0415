package app.location2

import com.obrotia.maastokartat.location.LocationFactory
import javax.inject.Inject

/** The last known location of the device for the place detail (SwitchingProvider case 14 builds it); [getLastKnownLocationUseCase] is the graph's location use case. */
class LastKnownLocationHolder @Inject constructor(val getLastKnownLocationUseCase: LocationFactory)
