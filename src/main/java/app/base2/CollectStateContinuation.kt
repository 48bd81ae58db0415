package app.base2

/**
 * Collects the view model's current flow into the fragment's collector.
 */
suspend fun PlaceListFragment.collectState() {
    val viewModel = viewModel
    val stateFlow = viewModel.stateFlow
    // Collects the flow held at call time; a later replacement in stateFlow is not followed.
    stateFlow.value.collect(PlaceStateCollector(this, 2))
}
