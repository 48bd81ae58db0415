/*
 * Maps a fixed integer index to one of fifteen startup values: a font, a deep-link serializer,
 * text spans, flags, map tile bounds, colors and carousel navigators. This lets one Function0
 * class back many deferred initializers. The index is fixed at construction, and each invoke
 * evaluates the chosen branch again, so a caller that wants one shared instance must keep the
 * result itself. Indexes outside 0 to 14 give null instead of throwing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track3

import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import app.colors.ColorScheme
import app.colors.lightColors
import app.maplayers.TileKey
import app.maplayers.TileSetId
import app.maps.tiles.TerrainTileInterceptor
import app.ui4.CarouselDefaults
import app.ui4.CarouselNavigator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.utils.DeepLink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Shared initializer whose produced value depends on the given source index.
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class AppConstantsProvider(private val source: Int) : Function0<Any?>
{
    override fun invoke(): Any?
    {
        // Indexes 10 and 12 each build their own navigator starting at 0, so the two never share
        // state.
        return when (source)
        {
            0 -> createTypeface()
            1 -> createDeepLinkSerializer()
            2 -> emptyList<Any>()
            3 -> createSmallTextSpans()
            4 -> createFlagFlow()
            5 -> createFlag()
            6 -> Unit
            7 -> createTileBounds()
            8 -> lightColors
            9 -> createColorScheme()
            10 -> createNavigator()
            11 -> CarouselDefaults.defaultValue
            12 -> createNavigator()
            13 -> app.maptiles.defaultTileSets()
            14 -> createAssetCatalog()
            else -> null
        }
    }

    private fun createAssetCatalog(): AssetCatalog
    {
        return AssetCatalog()
    }

    private fun createNavigator(): CarouselNavigator<CenteredMapItem>
    {
        return CarouselNavigator<CenteredMapItem>(0)
    }

    private fun createColorScheme(): ColorScheme
    {
        return ColorScheme()
    }

    // Each group of four values is (west, south, east, north).
    private fun createTileBounds(): List<LatLngBounds>
    {
        // The value list must have a length that is a multiple of four, because a shorter last
        // chunk would make it[3] throw. For example, values 20, 59, 32, 70 give a southwest corner
        // at latitude 59, longitude 20 and a northeast corner at latitude 70, longitude 32.
        return TerrainTileInterceptor.tileBoundaryValues
            .chunked(
                4
            )
            .map {
                LatLngBounds(
                    LatLng(it[1].toDouble(), it[0].toDouble()),
                    LatLng(it[3].toDouble(), it[2].toDouble()))
            }
    }

    private fun createFlag(): Boolean
    {
        return false
    }

    private fun createFlagFlow(): MutableStateFlow<Boolean>
    {
        return MutableStateFlow(false)
    }

    private fun createSmallTextSpans(): List<RelativeSizeSpan>
    {
        // The span draws text at 70 percent of the surrounding size.
        return listOf(RelativeSizeSpan(0.7f))
    }

    private fun createDeepLinkSerializer(): Any
    {
        // The subclass array and the serializer array are paired by position, so both must list
        // the four cases in the same order. QuickGuide is an object, so it gets an
        // ObjectSerializer instead of a generated serializer.
        return SealedClassSerializer("com.obrotia.maastokartat.utils.DeepLink",
            DeepLink::class,
            arrayOf(
                DeepLink.Activity::class,
                DeepLink.ProductDetail::class,
                DeepLink.QuickGuide::class,
                DeepLink.TrackDetail::class),
            arrayOf<KSerializer<out DeepLink>>(
                DeepLink.Activity.serializer(),
                DeepLink.ProductDetail.serializer(),
                ObjectSerializer("com.obrotia.maastokartat.utils.DeepLink.QuickGuide", DeepLink.QuickGuide, arrayOf()),
                DeepLink.TrackDetail.serializer()),
            arrayOf())
    }

    private fun createTypeface(): Typeface
    {
        return Typeface.create(
            "Helvetica",
            Typeface.BOLD)
    }
}
