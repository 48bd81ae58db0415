package geo

import app.maptiles.TileLayerCatalog
import com.google.android.gms.maps.model.LatLng

/** Whether [position] lies in the area the app's own (Finnish) map layers cover. */
fun isInCoverage(position: LatLng): Boolean = TileLayerCatalog.finlandBounds.contains(position)
