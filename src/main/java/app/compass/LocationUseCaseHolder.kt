package app.compass

import app.location2.LocationFlowProvider
import javax.inject.Inject

class LocationUseCaseHolder @Inject constructor(
    val getCurrentLocationRawUseCase: LocationFlowProvider
)
