/*
 * Holds the fields the area edit form shows, derived from the area being edited.
 */
package app.savemap

data class QuameRixEditUiData(
    val title: String,
    val mapLayerNameResId: Int,
    val storageOnMemoryCard: Boolean,
    val memoryCardAvailable: Boolean,
    val canChangeStorageLocation: Boolean,
    val maxZoomLevel: Int,
    val minDownloadableZoomLevel: Int,
    val maxDownloadableZoomLevel: Int,
) {

}
