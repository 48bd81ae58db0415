package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import sensors.GetCompassBearingUseCase

/** Reads the compass only while the heading comes from it (source 2) and following the heading is active. */
class CompassBearingTransform(
    private val useCase: GetCompassBearingUseCase,
) : suspend (FlowCollector<Float>, Pair<Int, Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Float>, inputs: Pair<Int, Boolean>) {
        val (source, headingActive) = inputs
        if (source == 2 && headingActive) collector.emitAll(useCase())
    }
}
