/*
 * Packs many small callbacks into one Function1, chosen by an integer branch. The callbacks
 * configure map style builders, adjust animators and settings, and perform casts and lookups. Each
 * call casts p1 to the type its branch expects, so an argument of the wrong type throws
 * ClassCastException. Most branches return Unit. Some return a Boolean, a newly built object, or
 * the input itself. Any branch value not listed falls to the else case.
 */
package app.location

import android.animation.ValueAnimator
import app.model.Entry
import app.navigation.IndexArgs
import app.tiles.EmptyCallback
import app.tiles.QuavaTec
import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.layers.generated.SkyLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.projection.generated.projection
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource
import com.mapbox.maps.extension.style.terrain.generated.TerrainDslReceiver
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

// Shared function object; branch selects which callback body runs.
class MapSettingsLambda(private val branch: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.branch) {
            // Branches 0, 1, 21 and the else case only check the argument's type and return Unit.
            // The nullable casts let null through, while the others throw on null.
            0 -> {
                p1 as Exception
                return Unit
            }
            1 -> {
                p1 as Throwable?
                return Unit
            }
            2 -> {
                // Branches 2 and 3 are identical. Setting the duration to zero makes the animation
                // complete at once.
                val animator = p1 as ValueAnimator
                animator.duration = 0L
                return Unit
            }
            3 -> {
                val animator = p1 as ValueAnimator
                animator.duration = 0L
                return Unit
            }
            4 -> {
                val builder = p1 as StyleExtensionImpl.Builder
                // Forces the flat Mercator projection on the style being built.
                builder.setProjection(projection(ProjectionName.MERCATOR))
                return Unit
            }
            5 -> {
                val builder = p1 as ScaleBarSettings.Builder
                builder.setEnabled(false)
                return Unit
            }
            6 -> {
                val target = p1 as Entry
                // True only when the entry has a detail.
                val result: Boolean = target.detail != null
                return result
            }
            7 -> {
                p1 as Throwable
                // Any throwable maps to a fresh EmptyCallback, never to null.
                return EmptyCallback()
            }
            8 -> {
                val builder = p1 as RasterDemSource.Builder
                builder.url("mapbox://mapbox.mapbox-terrain-dem-v1")
                // 512 / √2 ≈ 362.04, and toLong truncates this to a tile size of 362.
                builder.tileSize((512.0 / Math.sqrt(2.0)).toLong())
                return Unit
            }
            9 -> {
                val dsl = p1 as SkyLayerDsl
                dsl.skyType(SkyType.GRADIENT)
                return Unit
            }
            10 -> {
                val receiver = p1 as TerrainDslReceiver
                // Terrain elevation is scaled by 1.5.
                receiver.exaggeration(1.5)
                return Unit
            }
            11 -> {
                val map = p1 as Map<*, *>
                // Throws if the map has no index entry or the entry is not an Int, since the value
                // then fails the cast.
                val index = map["index"] as Int
                return IndexArgs(index)
            }
            12 -> {
                val connection = p1 as E5.I_2
                return connection.a(y5.a_2.a)
            }
            13 -> {
                // Branches 13 and 23 make the same call with the flag set to true.
                H0.x.b.a(p1 as H0.m_2, true)
                return Unit
            }
            // Returns the argument unchanged after checking that it is an Int.
            14 -> return p1 as Int
            15 -> {
                val quavaTec = p1 as QuavaTec
                val tiles = quavaTec.tiles()
                return E8.f_2(tiles, 4, A5.C_2(3))
            }
            16 -> {
                val tileStorages = p1 as List<*>
                z8.d_2.b("source is null", tileStorages)
                return A5.y_2(2, tileStorages)
            }
            17 -> {
                // The throwable, or null, is interpolated into the message, so a null input
                // appears as the word null.
                val e = p1 as Throwable?
                Pa.a_2.a.b("Failed to initialize tile storage: $e")
                return Unit
            }
            18 -> {
                // Branches 18 and 19 return the element only when it has the requested type, and
                // null otherwise, including for null input.
                val element = p1 as W8.i_2?
                return element as? r9.s_2
            }
            19 -> {
                val element = p1 as W8.i_2?
                return element as? r9.V_2
            }
            20 -> {
                // Returns the argument as is, with no type check.
                return p1
            }
            21 -> {
                p1 as y0.c0_2.a_2?
                return Unit
            }
            22 -> {
                return p1 as v2.e_2?
            }
            23 -> {
                H0.x.b.a(p1 as H0.m_2, true)
                return Unit
            }
            else -> {
                p1 as b6.h_2
                return Unit
            }
        }
    }
}
