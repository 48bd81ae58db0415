package trackcore

import com.obrotia.maastokartat.track.TrackChartsFragment
import lanmerex.OnLoadedListener

/** The track charts screen's map has drawn its tiles: the screen no longer shows it loading. */
class ChartsMapLoadedListener(private val fragment: TrackChartsFragment) : OnLoadedListener {
    override fun onLoaded() {
        fragment.mapLayerViewModel.loadingState.value = false
    }
}
