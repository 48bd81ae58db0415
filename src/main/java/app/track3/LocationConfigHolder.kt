package app.track3

import com.obrotia.maastokartat.location.LocationFactory
import javax.inject.Inject

class LocationConfigHolder
    @Inject
    constructor
        (
        val getLastKnownLocationUseCase: LocationFactory,
        val remoteConfigRepository: RemoteConfig,
        )
