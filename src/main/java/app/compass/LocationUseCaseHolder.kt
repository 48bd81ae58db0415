package app.compass

import app.location2.LocationFlowProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sensors.IsMovingUseCase

class LocationUseCaseHolder @Inject constructor(
    val getCurrentLocationRawUseCase: LocationFlowProvider
) : IsMovingUseCase {
    /** Whether the user moves, from the speed of the raw locations (see [compassLocation]). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Flow<Boolean> = flow<Any?> { compassLocation(this, this@LocationUseCaseHolder) } as Flow<Boolean>
}
