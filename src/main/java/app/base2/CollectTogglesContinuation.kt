package app.base2

/**
 * Collects toggle updates from the group view model; never returns normally.
 */
suspend fun GroupListFragment.collectToggles(): Nothing {
    val viewModel = viewModel
    // Only cancellation ends this, because collecting this flow never completes.
    viewModel.toggleUpdates.flow.collect(B0.K2_2(13, this))
}
