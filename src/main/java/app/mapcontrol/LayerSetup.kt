package app.mapcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.data.TrackRepository
import app.events.Event
import app.track3.TrackDataLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap

/** The sticky tracks (the ones marked to stay on the map) drawn on a map while its owner is started. */
class LayerSetup @Inject constructor(
    private val trackRepository: TrackRepository,
    private val trackDataLoader: TrackDataLoader,
) : tracks.StickyTracksHandler {
    /** The lines on the map by track id. */
    val layers = LinkedHashMap<Long, TrackLines>()

    fun bind(owner: LifecycleOwner, map: DelegatingMap, handleMarkerClicks: Boolean) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    trackRepository.localSource.observeAll().collect { items ->
                        val sticky = items.filterIsInstance<Event>().filter { it.sticky }
                        val ids = sticky.map { it.id }.toSet()
                        (layers.keys - ids).forEach { layers.remove(it)?.remove() }
                        for (track in sticky) {
                            if (track.id in layers) continue
                            val lines = TrackLines(map, track.color, LINE_WIDTH, Z_INDEX)
                            lines.show(trackDataLoader.fetchTrackData(track))
                            layers[track.id] = lines
                        }
                    }
                } finally {
                    layers.values.forEach { it.remove() }
                    layers.clear()
                }
            }
        }
    }

    override fun release() {
        layers.values.forEach { it.remove() }
        layers.clear()
    }

    companion object {
        const val LINE_WIDTH = 5f
        const val Z_INDEX = 1f
    }
}
