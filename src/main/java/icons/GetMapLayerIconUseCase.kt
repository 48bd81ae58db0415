package icons

import app.maplayers.MapLayer
import com.obrotia.maastokartat.R
import javax.inject.Inject

/** The thumbnail a map layer shows in the layer lists: the hillshaded topographic map for hillshade layers, the topographic map otherwise. */
class GetMapLayerIconUseCase @Inject constructor() {
    operator fun invoke(layer: MapLayer): Int =
        if (layer.id == MapLayer.MY_TOPO_HILLSHADE || layer.id == MapLayer.MY_TOPO_HILLSHADE_MAPPROXY) R.drawable.map_thumb_topo_hillshade else R.drawable.map_thumb_topo
}
