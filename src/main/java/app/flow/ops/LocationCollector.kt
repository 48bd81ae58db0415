/*
 * Feeds the location flow built from source into a StateCollector bound to the activity, skipping
 * consecutive equal values.
 */
package app.flow.ops

import app.base.BaseActivity
import app.common.StateCollector
import app.flow.SuspendCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class LocationCollector(
    val source: SuspendCollector,
    val locationSource: BaseActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged compares with equals, so an update that repeats the previous value
        // never reaches the collector.
        val flow = LocationFlow(0, source).distinctUntilChanged()
        val last = StateCollector(2, locationSource)
        flow.collect(last)
    }
}
