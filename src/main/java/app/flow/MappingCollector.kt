/*
 * Adapts each value from an upstream flow before passing it to a downstream collector, and a fixed
 * integer kind picks one conversion per instance. emit casts the untyped value to the type that
 * kind expects. It then either converts it to a flag, id, list, size or number and forwards it, or
 * drops it when a filter rejects it. A wrong type fails at the cast, and null fails wherever the
 * cast is non-null. The kind codes live in the private companion, and any unlisted code falls
 * through to the camera-position branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.flow

import android.location.Location
import app.destination.LocationEvent
import app.destination.PlaceDestination as LocationFix
import app.track.TrackRecorderState
import app.flow.ops.TrackRecorderViewState
import app.inject.ItemsCreated
import app.flow2.AngleUtils
import app.heartrate.ConnectionState
import app.data.db.DbGroupListData
import app.data.db.PlaceListData
import app.data.db.PlaceListData.Companion as PlaceListDataMapper
import app.data.db.TrackListData
import app.data.db.TrackListData.Companion as TrackListDataMapper
import app.map6.FloatValue
import app.layers.LayerState
import geo.SpeedPace
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.gms.maps.model.CameraPosition
import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import coil.size.Dimension
import coil.size.Size

/**
 * A [FlowCollector] wrapping the downstream collector, optionally mapping, filtering, casting data
 * according to [kind].
 */
class MappingCollector(
    private val next: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * Holds no state between calls, so each output depends only on the current value and kind, and
     * each input yields at most one emission.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A null event and a non-LocationFix event both produce a null id.
            K_DESTINATION -> next.emit((value as LocationEvent?)?.let { (it as? LocationFix)?.id })
            // Null counts as enabled, because only DISABLED compares equal here.
            K_ENABLED -> next.emit((value as ConnectionState?) != ConnectionState.DISABLED)
            K_RECORDING -> next.emit((value as TrackRecorderState).recording)
            K_RECORDER_STATE -> next.emit((value as TrackRecorderViewState).trackRecorderState)
            K_PACE_FROM_SPEED -> next.emit(
                if ((value as Boolean)) SpeedPace.SPEED else SpeedPace.PACE
            )
            // A ReadException is rethrown into the collecting coroutine. UnInitialized and Final
            // go to error(), which throws IllegalStateException with ERROR_MESSAGE.
            K_SORT_ORDER -> next.emit(
                when (val v = value as androidx.datastore.core.State<*>) {
                    is ReadException<*> -> throw v.readException
                    is Data<*> -> v.value
                    is UnInitialized, is Final<*> -> error(ERROR_MESSAGE)
                }
            )
            // The map copies the array elements unchanged, so the downstream collector receives a
            // List instead of an Array.
            K_GROUP_LIST -> next.emit(
                (value as Array<DbGroupListData>).map {
                    it
                }
            )
            K_TRACK_LIST -> next.emit((value as List<TrackListData>).map { TrackListDataMapper.toDomain(it) })
            K_PLACE_LIST -> next.emit((value as List<PlaceListData>).map { PlaceListDataMapper.toDomain(it) })
            // Values that are not ItemsCreated are dropped without any emission.
            K_PLACE -> if (value is ItemsCreated) next.emit(value)
            K_ZERO -> next.emit((value as Int) == 0)
            K_TIME -> next.emit((value as LocationEvent?)?.let { (it as? LocationFix)?.id })
            K_NOT_TWO -> next.emit((value as Int) != 2)
            K_POSITIVE -> next.emit((value as Int) > 0)
            K_ITEMS_CREATED -> if (value is ItemsCreated) next.emit(value)
            K_TRACK_RECORDER_RECORDING -> next.emit((value as TrackRecorderState).recording)
            K_HAS_DESTINATION -> next.emit((value as LocationEvent?) != null)
            K_NOT_EMPTY -> next.emit((value as List<*>).isNotEmpty())
            K_RADIUS_DEFAULT -> next.emit(FloatValue((value as Number).toFloat(), 2))
            K_ZOOM -> next.emit(FloatValue((value as Number).toFloat(), 1))
            // true becomes 1 and false becomes 2.
            K_ONLY_PLACES -> next.emit(if ((value as Boolean)) 1 else 2)
            K_HAS_LOCATION -> next.emit((value as Location?) != null)
            // Doubling, rounding to an integer and halving snaps the value to a 0.5 step, e.g. 2.3
            // → 4.6 → 5.0 → 2.5. Because rint breaks ties toward the even integer, 2.25 → 4.5 →
            // 4.0 → 2.0, not 2.5.
            K_DISTANCE_FROM_LOCATION -> next.emit(
                // Rounds to the nearest multiple of 0.5.
                Math.rint(((value as Number).toFloat() * 2f).toDouble()).toFloat() / 2f
            )
            // NaN is emitted for a null location, a location without a bearing, or a bearing that
            // is infinite or NaN, so downstream sees a finite number only when the bearing is
            // usable.
            K_BEARING -> next.emit((value as Location?)?.let {
                return@let if (it.hasBearing() && !it.bearing.isInfinite() && !it.bearing.isNaN()) it.bearing else Float.NaN
            } ?: Float.NaN)
            // Only false passes through; true is dropped.
            K_ONLY_FALSE -> if (!(value as Boolean)) next.emit(value)
            K_SELECTED_LAYER_ID_LIST -> next.emit((value as LayerState).selectedLayerIdList)
            K_NOT_NULL -> if (value != null) next.emit(value)
            // Each bounded side uses its maximum and each unbounded side becomes
            // Dimension.Undefined. For example, maxWidth 300 with an unbounded height gives
            // Size(Dimension(300), Dimension.Undefined). Zero constraints emit nothing.
            K_SIZE -> {
                val v = value as Constraints
                val size = if (!v.isZero) {
                    Size(
                        when (v.hasBoundedWidth) {
                            false -> Dimension.Undefined
                            else -> Dimension(v.maxWidth)
                        },
                        when (v.hasBoundedHeight) {
                            false -> Dimension.Undefined
                            else -> Dimension(v.maxHeight)
                        }
                    )
                } else {
                    null
                }
                if (size != null) next.emit(size)
            }
            else -> next.emit((value as CameraPosition?)?.let { AngleUtils.normalize(it.target) })
        }
    }

    /**
     * Each code from 0 to 27 selects exactly one branch of emit, and any other code reaches the
     * else branch.
     */
    private companion object {
        const val K_BEARING = 23
        const val K_DESTINATION = 0
        const val K_DISTANCE_FROM_LOCATION = 22
        const val K_ENABLED = 1
        const val K_GROUP_LIST = 6
        const val K_HAS_DESTINATION = 16
        const val K_HAS_LOCATION = 21
        const val K_ITEMS_CREATED = 14
        const val K_NOT_EMPTY = 17
        const val K_NOT_NULL = 26
        const val K_NOT_TWO = 12
        const val K_ONLY_FALSE = 24
        const val K_ONLY_PLACES = 20
        const val K_PACE_FROM_SPEED = 4
        const val K_PLACE = 9
        const val K_PLACE_LIST = 8
        const val K_POSITIVE = 13
        const val K_RADIUS_DEFAULT = 18
        const val K_RECORDER_STATE = 3
        const val K_RECORDING = 2
        const val K_SELECTED_LAYER_ID_LIST = 25
        const val K_SIZE = 27
        const val K_SORT_ORDER = 5
        const val K_TIME = 11
        const val K_TRACK_LIST = 7
        const val K_TRACK_RECORDER_RECORDING = 15
        const val K_ZERO = 10
        const val K_ZOOM = 19

        /**
         * Used only as the exception message when the sort-order state is UnInitialized or Final.
         */
        const val ERROR_MESSAGE =
            "This is a bug in DataStore. Please file a bug at: " +
                    "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
    }
}
