package app.tiles

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.os.Build
import app.maplayers.Success
import app.maplayers.TileResult
import com.google.android.gms.maps.model.Tile
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import timber.log.Timber

/**
 * Cuts the part ([OverscalingParams.xOffset], [OverscalingParams.yOffset]) of a lower-zoom [tile] split into
 * gridSize x gridSize parts and returns it as a WebP tile (the body TileRegionExtractor runs), else [NoTile].
 */
internal fun TileProvider.tileRegionExtractor(tile: Tile, params: OverscalingParams): TileResult {
    val bitmap: Bitmap? = try {
        tile.data?.let { data ->
            val decoder = if (Build.VERSION.SDK_INT >= 31) BitmapRegionDecoder.newInstance(ByteArrayInputStream(data))
            else @Suppress("DEPRECATION") BitmapRegionDecoder.newInstance(ByteArrayInputStream(data), false)
            decoder?.let {
                val size = it.width / params.gridSize
                it.decodeRegion(Rect(params.xOffset * size, params.yOffset * size, (params.xOffset + 1) * size, (params.yOffset + 1) * size), null)
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to extract tile")
        null
    }
    if (bitmap != null) {
        try {
            val stream = ByteArrayOutputStream()
            @Suppress("DEPRECATION")
            bitmap.compress(if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP, 100, stream)
            return Success(Tile(bitmap.width, bitmap.height, stream.toByteArray()))
        } catch (e: Exception) {
            Timber.e("Failed to create compressed tile: $e")
        }
    }
    return NoTile.INSTANCE
}
