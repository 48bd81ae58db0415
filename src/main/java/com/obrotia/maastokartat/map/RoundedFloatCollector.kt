/*
 * Rounds each float to the nearest half before passing it on; for example, 3.3 becomes 6.6, then
 * 7, then 3.5.
 */
package com.obrotia.maastokartat.map

import kotlin.math.round
import kotlinx.coroutines.flow.FlowCollector

class RoundedFloatCollector(private val collector: FlowCollector<Float>) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        collector.emit(round(value * 2f) / 2f)
    }
}
