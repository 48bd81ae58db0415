/*
 * Wraps a float flow so that each upstream value reaches the collector rounded to the nearest half
 * by RoundedFloatCollector.
 */
package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoundedFloatFlow(private val upstream: Flow<Float>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            RoundedFloatCollector(
                collector = collector,
            ),
        )
    }
}
