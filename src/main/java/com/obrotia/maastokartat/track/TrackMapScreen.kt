/*
 * Fragment screen that shows the current event's track on the map with its own zoom buttons.
 * setupMapControllers lets the base class set up the map first, then builds a TrackMapController
 * and ties its teardown to the view lifecycle. onMapReady installs an empty click listener.
 * MapContent draws two floating buttons wired to the map view model's zoom functions.
 */
package com.obrotia.maastokartat.track

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import domain.SimplifyTrackDataUseCase
import app.events.Event
import app.map6.MapLayerState
import lanmerex.overlay.DelegatingMap
import app.track.InjectedFragment
import app.track.TrackMapController
import javax.inject.Inject

@AndroidEntryPoint
class TrackMapScreen : InjectedFragment() {

    @Inject lateinit var simplifyTrackDataUseCase: SimplifyTrackDataUseCase

    override val layoutResId = R.layout.track_map_screen

    lateinit var trackLayer: TrackMapController

    override fun setupMapControllers(
        map: DelegatingMap,
        rootView: View
    ) {
        super.setupMapControllers(
            map,
            rootView
        )
        // appState.event!! throws NullPointerException when no event is set, so an event must
        // exist before this screen's map controllers are set up.
        trackLayer = TrackMapController(
            appState.event!!,
            Event.DEFAULT_TRACK_COLOR,
            resources.getDimension(R.dimen.fg_stroke_width),
            resources.getDimension(R.dimen.bg_stroke_width),
            340f,
            map,
            rootView.context,
            viewLifecycleOwner,
            true,
            simplifyTrack = simplifyTrackDataUseCase::run,
            editable = false
        )
        // Observes the view lifecycle rather than the fragment's, so onDestroy runs when this view
        // goes away even if the fragment itself is kept.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                trackLayer.onDestroy()
            }
        })
    }

    override fun onMapReady(
        map: DelegatingMap,
        mapLayerState: MapLayerState
    ) {
        super.onMapReady(
            map,
            mapLayerState
        )
        // The listener body is empty, so a map tap triggers no action on this screen.
        map.setOnMapClickListener { }
    }

    @Composable
    fun zoomButtons(
        zoomIn: () -> Unit,
        zoomOut: () -> Unit,
        modifier: Modifier
    ) {
        // Zoom-out sits 16 dp above the bottom edge and zoom-in stacks 16 dp above it, both 16 dp
        // from the right edge.
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            val (zoomInButton, zoomOutButton) = createRefs()

            FloatingActionButton(
                onClick = zoomIn,
                modifier = Modifier.constrainAs(zoomInButton) {
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(zoomOutButton.top, margin = 16.dp)
                }
            ) {
                Text("+")
            }

            FloatingActionButton(
                onClick = zoomOut,
                modifier = Modifier.constrainAs(zoomOutButton) {
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                }
            ) {
                Text("-")
            }
        }
    }

    @Composable
    override fun MapContent(modifier: Modifier) {
        // Method references pass the view model's zoom functions straight through as the button
        // callbacks.
        zoomButtons(mapViewModel::zoomIn, mapViewModel::zoomOut, modifier)
    }

    companion object
}
