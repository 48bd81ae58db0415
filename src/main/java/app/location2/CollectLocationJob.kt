/*
 * Collects the shared flow through a kind-0 ThresholdCollector, which emits Unit upstream each
 * time the value turns finite and keeps the previous value in ref.
 */
package app.location2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlin.jvm.internal.Ref

class CollectLocationJob(private val flow: SharedFlow<Any?>, private val ref: Ref.ObjectRef<Any?>) {
    suspend fun run(upstream: FlowCollector<Any?>) {
        flow.collect(ThresholdCollector(upstream, ref, 0))
    }
}
