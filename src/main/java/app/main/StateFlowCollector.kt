package app.main

import r9.x

class StateFlowCollector(
    private val viewModel: MainViewModel,
) : suspend (x) -> Unit {
    // Collects the view model's state flow for as long as the scope is active
    override suspend fun invoke(scope: x) {
        // The scope argument is unused, and each call builds a new StateValueCollector with 0.
        viewModel.stateHolder.state.collect(StateValueCollector(viewModel, 0))
    }
}
