/*
 * Emits true for each non-null location and false for each null one, to the downstream collector.
 */
package com.obrotia.maastokartat.map

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class LocationPresenceCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        collector.emit(value != null)
    }
}
