/*
 * Maps each location to its bearing, emitting NaN when the location is null or has no bearing.
 */
package com.obrotia.maastokartat.map

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class BearingCollector(private val collector: FlowCollector<Float>) : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        collector.emit(if (value != null && value.hasBearing()) value.bearing else Float.NaN)
    }
}
