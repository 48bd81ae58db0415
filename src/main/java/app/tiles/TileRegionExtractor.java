/*
 * Cuts one sub-square out of an encoded tile image and re-encodes it as WebP to form a new Tile.
 * The overscaling parameters give a grid size and the column and row of the wanted cell; the image
 * is decoded only within that region. The settings' lossy flag picks the WebP variant and quality.
 * Any decode or encode failure is logged and yields NoTile.INSTANCE, otherwise the new tile is
 * wrapped in Success. The body never suspends, so invoke returns one of those two results
 * directly.
 */
package app.tiles;

import app.maplayers.Success;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;

import com.google.android.gms.maps.model.Tile;
import com.obrotia.maastokartat.tiles_v2.entity.NoTile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.CoroutineScope;

public final class TileRegionExtractor extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TileProvider this$0;
    public final Tile $tile;
    public final OverscalingParams $overscalingParams;

    public TileRegionExtractor(TileProvider tileProvider, Tile tile, OverscalingParams overscalingParams, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = tileProvider;
        this.$tile = tile;
        this.$overscalingParams = overscalingParams;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        TileProvider tileProvider = this.this$0;
        Tile tile = this.$tile;
        OverscalingParams overscalingParams = this.$overscalingParams;
        TileRegionExtractor tileRegionExtractor = new TileRegionExtractor(tileProvider, tile, overscalingParams, completion);
        return tileRegionExtractor;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((TileRegionExtractor) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        TileProvider tileProvider = this.this$0;
        OverscalingParams overscalingParams = this.$overscalingParams;
        // scale is the number of cells per side; x and y are the zero-based column and row of the
        // wanted cell.
        int scale = overscalingParams.getGridSize();
        int x = overscalingParams.getXOffset();
        int y = overscalingParams.getYOffset();
        Tile tile = this.$tile;
        Tile scaledTile = null;
        Bitmap bitmap;
        try {
            byte[] data = tile.data;
            // A tile without data skips decoding and ends as NoTile.
            if (data != null) {
                BitmapRegionDecoder decoder;
                // From API 31 the single-argument newInstance is used; older releases need the
                // overload with the shareable flag.
                if (Build.VERSION.SDK_INT >= 31) {
                    decoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(data));
                } else {
                    decoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(data), false);
                }
                if (decoder != null) {
                    // The parent tile is split into scale x scale parts; cut out part (x, y)
                    int size = decoder.getWidth() / scale;
                    // Example: width 256, scale 2, x 1, y 0 gives size 128 and the rectangle 128,0
                    // to 256,128. Integer division drops any remainder, so width 256 with scale 3
                    // uses cells of 85 pixels and leaves the last pixel column unused.
                    bitmap = decoder.decodeRegion(new Rect(x * size, y * size, (x + 1) * size, (y + 1) * size), null);
                } else {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "Failed to extract tile");
            bitmap = null;
        }
        if (bitmap != null) {
            boolean lossyCompression = tileProvider.settings.getLossyCompression();
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // From API 30 the explicit WEBP_LOSSY or WEBP_LOSSLESS format is chosen; earlier
                // releases use plain WEBP. Quality is 70 when lossy compression is on and 100
                // otherwise.
                bitmap.compress(Build.VERSION.SDK_INT >= 30
                        ? lossyCompression ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP_LOSSLESS
                        : Bitmap.CompressFormat.WEBP, lossyCompression ? 70 : 100, stream);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The new tile's size comes from the cut bitmap, so with the example above it is
                // 128 by 128.
                scaledTile = new Tile(width, height, stream.toByteArray());
            } catch (Exception e) {
                timber.log.Timber.e("Failed to create compressed tile: " + e);
            }
            if (scaledTile != null) {
                return new Success(scaledTile);
            }
        }
        // Reached when there is no data, decoding failed, or compression threw.
        return NoTile.INSTANCE;
    }
}
