package app.compass

import app.location2.LocationFlowProvider
import javax.inject.Inject

class CompassDependencies @Inject constructor(
    val getMagneticBearingUseCase: SensorRepository,
    val getCurrentLocationRawUseCase: LocationFlowProvider,
    val getMagneticDeclinationUseCase: DeclinationUseCase
)
