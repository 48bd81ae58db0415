/*
 * Wraps a location flow so that collecting it yields bearings, passing each upstream location
 * through BearingCollector to the downstream collector.
 */
package com.obrotia.maastokartat.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import android.location.Location

class BearingFlow(private val upstream: Flow<Location?>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            BearingCollector(
                collector = collector,
            ),
        )
    }
}
