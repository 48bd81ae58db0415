/*
 * Bundles the location factory and the remote config into one injectable dependency.
 */
package app.track3

import app.remoteconfig.RemoteConfig
import com.obrotia.maastokartat.location.LocationFactory
import javax.inject.Inject

class LocationConfigHolder
    @Inject
    constructor
        (
        val getLastKnownLocationUseCase: LocationFactory,
        val remoteConfigRepository: RemoteConfig,
        )
