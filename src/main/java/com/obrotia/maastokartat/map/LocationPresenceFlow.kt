/*
 * Wraps a location flow into a Boolean flow that reports whether a location is present, handing
 * each upstream value to LocationPresenceCollector.
 */
package com.obrotia.maastokartat.map

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationPresenceFlow(private val upstream: Flow<Location?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            LocationPresenceCollector(
                collector = collector,
            ),
        )
    }
}
