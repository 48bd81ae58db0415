/*
 * Suspends while collecting the sort mode, handing values to StateCollector's case 0.
 */
package app.base2

suspend fun PlaceListFragment.observePlaceTitle() {
    viewModel.sortModeFlow.flow.collect(
        StateCollector(this, 0)
    )
}
