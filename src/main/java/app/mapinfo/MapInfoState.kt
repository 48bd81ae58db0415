package app.mapinfo

import app.map7.MapInfoUiData

/** What the map layer info dialog (app.map7.MapLayerFragment) shows: nothing yet, or the layer's info. */
sealed class MapInfoState

object MapInfoLoading : MapInfoState()

data class MapInfoLoaded(val data: MapInfoUiData) : MapInfoState()
