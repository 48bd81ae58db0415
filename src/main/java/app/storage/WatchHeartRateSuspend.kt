/*
 * Wraps the manager's memoryCardMonitor in a MemoryCardStateProducer and passes it through the u9
 * helpers. It then collects the result into a kind-1 MapStateCollector, so every emitted value
 * must be a Boolean.
 */
package app.storage

import app.externalstorage.MemoryCardStateProducer
import app.data.db.TransformingFlow
import kotlinx.coroutines.CoroutineScope

internal class WatchHeartRateSuspend(private val manager: QuavaTecManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val memoryCardMonitor = manager.memoryCardMonitor
        val stateFlow = u9.r_2.p(u9.r_2.h(MemoryCardStateProducer(memoryCardMonitor, null)))
        val guardedFlow = u9.w_2(stateFlow, StorageFlowLambda(2, null))
        u9.r_2.o(TransformingFlow(guardedFlow, 5))
            .collect(MapStateCollector(manager, 1))
    }
}
