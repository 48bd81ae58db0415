package app.maps.cluster

/** Decides which cluster items are drawn as their own marker at the current camera. */
interface ClusterAlgorithm {
    fun onCameraMoved()
    fun addItem(item: ClusterItem)
    fun addItems(items: Collection<ClusterItem>)
    fun removeItem(item: ClusterItem)
    fun getMinZoom(item: ClusterItem): Float
    fun beginBatch()
    fun endBatch()
    fun cleanup()
}
