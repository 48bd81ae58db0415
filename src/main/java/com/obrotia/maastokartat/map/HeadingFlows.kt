package com.obrotia.maastokartat.map

import camera.BearingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The heading from the direction of movement (source 1). */
class HeadingMapSecondFlow(private val bearing: Flow<Float>) : Flow<BearingState> {
    override suspend fun collect(collector: FlowCollector<BearingState>) =
        bearing.map { BearingState(it, 1) }.collect(collector)
}

/** The heading from the compass (source 2). */
class HeadingMapFlow(private val bearing: Flow<Float>) : Flow<BearingState> {
    override suspend fun collect(collector: FlowCollector<BearingState>) =
        bearing.map { BearingState(it, 2) }.collect(collector)
}
