package app.quamerix.planning

/**
 * With no tile layer the id list stays null, but the saved regions are still loaded.
 */
suspend fun QuameRixPlanningViewModel.loadTileLayerIds() {
    val layer = tileLayer
    if (layer != null) {
        val ids = ArrayList<String>()
        if (layer.isOverlay) {
            // The current base layer's id comes before the overlay's own id
            val baseLayer = getCurrentMapBaseLayerUseCase()
            ids.add(baseLayer.id)
        }
        ids.add(layer.id)
        tileLayerIdsMutable.value = ids
    }
    dorvaRelMutable.value = quameRixRepository.getDorvaRel()
}
