package app.mapcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.track.TrackDataHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap

/** The reference track (the one the user chose to follow, TrackDataHolder) drawn on a map while its owner is started. */
class TrackPolylineContinuation @Inject constructor(private val referenceTrack: TrackDataHolder) {
    var lifecycleOwner: LifecycleOwner? = null

    fun bind(owner: LifecycleOwner, map: DelegatingMap, titleVisible: Boolean, handleMarkerClicks: Boolean) {
        lifecycleOwner = owner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                var lines: TrackLines? = null
                try {
                    combine(referenceTrack.trackState, referenceTrack.trackDataFlow, ::Pair).collect { (state, data) ->
                        lines?.remove()
                        lines = state?.let { TrackLines(map, it.track.color, LINE_WIDTH, Z_INDEX).apply { show(data) } }
                    }
                } finally {
                    lines?.remove()
                }
            }
        }
    }

    companion object {
        const val LINE_WIDTH = 6f
        const val Z_INDEX = 2f
    }
}
