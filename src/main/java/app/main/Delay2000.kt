/*
 * Suspends the calling flow-building coroutine for two seconds and ignores the collector argument.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector

class Delay2000 {
    suspend operator fun invoke(collector: FlowCollector<*>) = kotlinx.coroutines.delay(2000L)
}
