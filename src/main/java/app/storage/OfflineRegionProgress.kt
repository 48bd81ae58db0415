package app.storage

// The saved area's fields as the mapper fills them (app/offline/areas/QuameRixMapper): the stored
// max zoom is held in minZoom, the download progress percent in maxZoom.

/** The zoom level the area's tiles are saved down to. */
val OfflineRegion.desiredMaxZoom: Int get() = minZoom

/** How much of the area's tiles are saved, in percent (0-100). */
val OfflineRegion.downloadProgress: Int get() = maxZoom
