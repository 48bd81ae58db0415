/*
 * Creates or restores the planning map fragment and then wires its map into the activity. It
 * suspends until the view model publishes tile layer ids, passes them to a new fragment only on
 * first creation, and waits for the resumed state. It then obtains the map and sets its padding
 * and listeners. Finally it starts area drawing and collects UI state while resumed.
 */
package app.quamerix.planning

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun QuameRixPlanningActivity.setupMap(savedInstanceState: Bundle?) {
    // filterNotNull skips the flow's initial null, so setup waits here until the view model has
    // stored the ids.
    val tileLayerIds = viewModel.tileLayerIds.filterNotNull().first()
    val mapFragment: QuameRixPlanningMapFragment
    if (savedInstanceState == null) {
        mapFragment = QuameRixPlanningMapFragment().apply {
            arguments = bundleOf(
                QuameRixPlanningMapFragment.KEY_MAP_LAYER_ID to tileLayerIds.toTypedArray(),
            )
        }
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(R.id.quameRixPlanningMapFragmentContainer, mapFragment)
        }
    } else {
        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would put a second map in the container.
        mapFragment = supportFragmentManager.findFragmentById(R.id.quameRixPlanningMapFragmentContainer) as QuameRixPlanningMapFragment
    }

    // Wait until the activity has been resumed before using the map
    lifecycle.withResumed { }

    val googleMap = mapFragment.mapAsync()
    this.googleMap = googleMap
    // Top padding equal to the toolbar height keeps map controls from sitting under the toolbar.
    googleMap.setPadding(0, toolbar.height, 0, 0)
    googleMap.callback(DisableFollowCallback)
    googleMap.addListener(CornerMarkerListener(this))
    lifecycleScope.launch { drawAreas() }
    // Collection restarts on each resume and is cancelled on pause; this call suspends until the
    // lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.RESUMED) { collectUiState(mapFragment) }
}
