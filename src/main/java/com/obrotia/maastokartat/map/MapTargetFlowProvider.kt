package com.obrotia.maastokartat.map

import android.location.Location
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import location.GetCurrentLocationUseCase

/** Builds the map's current location state from [useCase], held in [viewModel]'s scope. */
class MapTargetFlowProvider(
    private val useCase: GetCurrentLocationUseCase,
    private val viewModel: MapViewModel,
) : () -> StateFlow<Location?> {
    override fun invoke(): StateFlow<Location?> =
        useCase().stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(), null)
}
