package app.map5

/**
 * Hands each location emitted by the map view model to the follow-location camera move.
 */
internal suspend fun collectMapSettingsAction(screen: BaseMapFragment) {
    val viewModel = screen.getMapViewModel()
    // Kind 1 passes each LatLng to moveCameraIfNeeded with FOLLOW_LOCATION and 500.
    viewModel.followLocations.collect(MapStateCollector(1, screen))
}
