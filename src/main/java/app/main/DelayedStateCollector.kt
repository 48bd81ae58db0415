/*
 * Waits five seconds, then collects the track repository's state holder and routes each value
 * through MappingCollector into a ViewModelCallback on the view model.
 */
package app.main

import app.flow.MappingCollector
import kotlinx.coroutines.CoroutineScope

class DelayedStateCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        kotlinx.coroutines.delay(5000L)
        viewModel.trackRepository.stateHolder.collect(
            MappingCollector(ViewModelCallback(viewModel, 1), 14)
        )
    }
}
