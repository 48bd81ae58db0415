/*
 * Suspends while collecting visiblePlaces, handing values to StateCollector's case 1.
 */
package app.base2

suspend fun PlaceListFragment.observePlaceSubtitle() {
    viewModel.visiblePlaces.flow.collect(
        StateCollector(this, 1)
    )
}
