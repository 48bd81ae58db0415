/*
 * Bundles many small single-argument callbacks into one function class. The kind value selects the
 * branch that invoke runs, and target is the object that branch casts and acts on. That object can
 * be a recorder, a job holder, a location service, a map fragment, tile storage or a
 * graphics-layer source. The value argument is cast to whatever that branch expects. Each branch
 * returns Unit except the key comparison, which returns a Boolean.
 */
package app.track

import android.app.AlertDialog
import android.location.Location
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.adapter.ItemHolder
import app.compass.CompassState
import app.flow2.AngleUtils
import app.flow2.getOrCreateLifecycleScope
import app.location.LocationEntry
import app.location.LocationKey
import app.location.LocationWrapper
import app.map2.ResumeAction
import app.map5.InitialZoomCoroutine
import app.quavatec.BaseQuavaTec
import app.quavatec.SqliteQuavaTec
import app.quavatec.StatsRunnable
import app.quavatec.TileStats
import app.tiles.TileLoader
import com.google.android.gms.maps.model.CameraPosition
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.main.MapFragment
import com.obrotia.maastokartat.track.TrackRecorder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class TrackCallbacks(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    /**
     * Kind, target and value must agree, since a value or target of the wrong type for the chosen
     * branch fails with ClassCastException; any kind outside 0 to 9 runs the compass branch.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as Throwable?
                val recorder = target as TrackRecorder
                recorder.collectorJob = null
            }

            1 -> {
                value as Throwable?
                if (value is CancellationException) {
                    val holder = target as ValueHolder<Job>
                    holder.value?.cancel()
                    holder.value = null
                }
            }

            2 -> {
                value as MarkerStyles
                // The resume action receives a new LocationWrapper around a fresh ItemHolder.
                val wrapper = LocationWrapper(ItemHolder())
                (target as ResumeAction).invoke(wrapper)
            }

            3 -> {
                val key = (value as LocationEntry).key
                return key == target as LocationKey
            }

            4 -> {
                val loc = value as Location
                val service = target as LocationTrackingService
                // Forwards the fix together with the service's own locationSource.
                service.onLocationUpdate(loc, service.locationSource)
            }

            5 -> {
                value as Boolean
                val fragment = target as MapFragment
                val current = (fragment.getMapViewModel().cameraState.flow as MutableStateFlow<CameraPosition?>).value
                val zoom = current?.v
                // A true value with the camera's v null or zero shows the location-unavailable
                // dialog; any other case, including false, launches InitialZoomCoroutine in the
                // lifecycle scope.
                if (value == true && (zoom == null || (zoom ?: 0f) == 0f)) {
                    val context = fragment.lazyMapLayer.value.context
                    AlertDialog.Builder(context)
                        .setTitle(R.string.location_not_available)
                        .setMessage(context.getString(R.string.location_not_available_message))
                        .setPositiveButton(
                            R.string.location_not_available_ok,
                            DialogClickListener2(9)
                        )
                        .create()
                        .show()
                } else {
                    fragment.getOrCreateLifecycleScope().launch(
                        block = InitialZoomCoroutine(fragment, null)
                    )
                }
            }

            6 -> {
                (target as SqliteQuavaTec).beginAccess()
            }

            7 -> {
                val stats = value as TileStats
                val storage = target as BaseQuavaTec
                // Locking on storage keeps updateStats and dispatch together as one step for other
                // code synchronizing on the same storage.
                synchronized(storage) {
                    storage.updateStats(stats)
                    storage.dispatch(StatsRunnable(storage, 0))
                }
            }

            8 -> {
                (target as TileLoader).started = true
            }

            9 -> {
                val scope = value as GraphicsLayerScope
                scope.h(((target as Function0<Number>).invoke()).toFloat())
            }

            else -> {
                val scope = value as GraphicsLayerScope
                // The compass bearing is negated before normalizing, and a null from
                // normalizeDegrees falls back to 0.
                val angle = AngleUtils.normalizeDegrees(-((target as CompassState).bearing.value as Number).toFloat())
                scope.h(angle ?: 0f)
            }
        }
        return Unit
    }
}
