package app.download

import app.maplayers.LayerKey
import app.maplayers.TileResult
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import com.obrotia.maastokartat.tiles_v2.entity.NoTile

/** Downloads one tile of the area's layer and stores it in the area's storage; no tile without a layer. */
internal suspend fun QuameRixDownloader.downloadTile(tileLayer: TileLayer?, tileRequest: LayerKey): TileResult =
    if (tileLayer == null) NoTile.INSTANCE else QuameRixDownloader.downloadTile(this, tileLayer, tileRequest)
