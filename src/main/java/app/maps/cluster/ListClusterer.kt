/*
 * Keeps every item in a plain list and attaches each one itself, so nothing is clustered; camera
 * moves and batches are ignored, and every minimum zoom is 0.
 */
package app.maps.cluster

class ListClusterer : ClusterAlgorithm {

    private var items = mutableListOf<ClusterItem>()

    override fun onCameraMoved() {}

    override fun addItem(item: ClusterItem) {
        items.add(item)
        item.attach()
    }

    override fun getMinZoom(item: ClusterItem): Float {
        return 0f
    }

    override fun cleanup() {
        items.forEach { it.detach() }
        items.clear()
    }

    override fun removeItem(item: ClusterItem) {
        items.remove(item)
    }

    override fun endBatch() {}

    override fun beginBatch() {
    }

    override fun addItems(items: Collection<ClusterItem>) {
        // Replaces the list rather than appending to it, so items added earlier are no longer
        // held.
        this.items = items.toMutableList()
        items.forEach(ClusterItem::attach)
    }
}
