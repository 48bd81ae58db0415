package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.Flow
import sensors.IsMovingUseCase

/** Builds the map's "user is moving" flow from [useCase]. */
class LocationFlowProvider(private val useCase: IsMovingUseCase) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> = useCase()
}
