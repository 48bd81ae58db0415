/*
 * Lets the user plan a line or an area by placing points on a map, keeping the points in a
 * PlannedTrack stored on the shared AppState, so the plan outlives this activity and is reused
 * when it is created again. Each add or undo goes through one ExclusiveRunner; then updateTrack
 * rebuilds a fresh TrackData from all the points, hands it to the map fragment, and calls
 * updateControls. updateControls refreshes the distance and area labels, enables the accept and
 * undo buttons, and sets the plan's last point. The menu switches between line and area mode, and
 * onResume closes the screen once the shared plan has been cleared.
 */
package com.obrotia.maastokartat.track

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.common.AppDispatchers
import app.common.ExclusiveRunner
import app.common.ToastUtils
import app.common.UnitFormatter
import app.trackdata.TrackData
import app.trackdata.startSegment
import com.obrotia.maastokartat.item.edit.lastPoint
import geo.mapBounds
import icons.MaterialIcon
import app.map.selection.MapSelectionFragment
import app.map6.MapTargetLatLngBounds
import com.obrotia.maastokartat.item.edit.PlannedTrack
import app.track.InjectedComponentActivity
import app.track.PlanningBackCallback
import app.track.PlanningClickListener
import app.track.TrackPoint
import ui.setFabIcon
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationTrackingService
import dagger.hilt.android.AndroidEntryPoint
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TrackPlanningActivity : InjectedComponentActivity() {
    @Inject
    lateinit var appState: AppState

    @Inject
    lateinit var trackRecorder: TrackRecorder

    @Inject
    lateinit var appDispatchers: AppDispatchers

    /**
     * Either created fresh or looked up after recreation in onCreate; setMapPadding and
     * updateTrack rely on it being set before they run.
     */
    lateinit var mapFragment: TrackPlanningMapFragment
    private lateinit var toolbar: Toolbar
    private lateinit var trackLengthView: TextView
    private lateinit var trackAreaView: TextView
    private lateinit var acceptFab: FloatingActionButton
    private lateinit var undoFab: FloatingActionButton

    private lateinit var plannedTrack: PlannedTrack
    /**
     * Add and undo both run through this one runner, so a point change and its redraw are grouped
     * together.
     */
    private val scope = ExclusiveRunner(lifecycleScope)
    /**
     * Used only for the map options item: a tap within 300 ms of the last accepted one is ignored.
     */
    private val clickThrottle = ClickInterval(300L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.track_planning_activity)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A new plan starts in line mode and is written to appState right away, so the null check
        // in onResume does not close the screen straight after it opens.
        plannedTrack = appState.plannedTrack ?: PlannedTrack().apply {
            setMode(MODE_LINE)
            appState.plannedTrack = this
        }

        // Frames the map on the existing plan's points; when bounds() returns null, the map bounds
        // are left as they were.
        plannedTrack.bounds()?.let { bounds ->
            appState.mapBounds = MapTargetLatLngBounds(bounds)
        }

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would put a second map in the container.
        if (savedInstanceState == null) {
            mapFragment = TrackPlanningMapFragment().apply {
                arguments = bundleOf(
                    "auto_tilt_if_3d_supported" to true,
                )
            }

            supportFragmentManager.commit {
                add(R.id.map_fragment, mapFragment)
            }
        } else {
            mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as TrackPlanningMapFragment
        }

        onBackPressedDispatcher.addCallback(onBackPressed = PlanningBackCallback(0, this))

        acceptFab = findViewById(R.id.accept_fab)
        setFabIcon(acceptFab, this, MaterialIcon.gmd_check)
        acceptFab.setOnClickListener(
            PlanningClickListener(
                this,
                0,
            ),
        )

        findViewById<FloatingActionButton>(R.id.add_point).apply {
            setFabIcon(this, this@TrackPlanningActivity, MaterialIcon.gmd_add)
            setOnClickListener(
                PlanningClickListener(
                    this@TrackPlanningActivity,
                    1,
                ),
            )
        }

        undoFab = findViewById(R.id.undo_fab)
        setFabIcon(undoFab, this, MaterialIcon.gmd_undo)
        undoFab.setOnClickListener(
            PlanningClickListener(
                this,
                2,
            ),
        )

        trackLengthView = findViewById(R.id.track_length)
        trackAreaView = findViewById(R.id.track_area)

        updateTitle()
        updateControls()

        lifecycleScope.launch {
            // An empty plan is seeded with the last known location, keeping that fix's own time;
            // with no known location the plan stays empty.
            if (plannedTrack.pointCount() <= 0) {
                val location = LocationTrackingService.lastLocation()
                if (location != null) {
                    plannedTrack.addPoint(
                        TrackPoint(
                            location.time,
                            LatLng(
                                location.latitude,
                                location.longitude,
                            ),
                        ),
                    )
                    updateTrack()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.planning, menu)
        // Only the option for the other mode is shown; the mode handlers call
        // invalidateOptionsMenu so this runs again after a switch.
        menu.findItem(R.id.mode_area).isVisible = plannedTrack.mode == MODE_LINE
        menu.findItem(R.id.mode_line).isVisible = plannedTrack.mode == MODE_AREA
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.mode_area -> {
                plannedTrack.setMode(MODE_AREA)
                invalidateOptionsMenu()
                ToastUtils.showToastAtTop(this, R.string.planning_area_mode)
                updateTitle()
                updateControls()
                true
            }

            R.id.mode_line -> {
                plannedTrack.setMode(MODE_LINE)
                invalidateOptionsMenu()
                ToastUtils.showToastAtTop(this, R.string.planning_line_mode)
                updateTitle()
                updateControls()
                true
            }

            R.id.map_options -> {
                // Ignore repeated taps that come within the throttle interval
                val throttle = clickThrottle
                val now = throttle.clock.millis()
                // Example: with the last accepted tap at 1000 ms, a tap at 1250 fails 1250 > 1300
                // and is dropped, while a tap at 1301 opens the map selection.
                if (now > throttle.lastClickTime + throttle.interval) {
                    throttle.lastClickTime = now
                    MapSelectionFragment.showDefault(supportFragmentManager)
                    true
                } else {
                    false
                }
            }

            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // The shared plan can be cleared while this screen is in the background, and then there is
        // nothing left to edit.
        if (appState.plannedTrack == null) {
            finish()
            return
        }
        lifecycleScope.launch { setMapPadding() }
    }

    private suspend fun setMapPadding() {
        // The first value is 0 and the second is 36 dp converted to pixels; both go to the
        // my-location padding and, only when the view model is a MapScreenViewModel, to the map
        // itself.
        val padding = Pair(0, convertDpToPixel(36, this@TrackPlanningActivity))
        mapFragment.padMyLocation(padding.first, padding.second)
        (mapFragment.viewModel as? MapScreenViewModel)?.padMap(padding.first, padding.second)
    }

    private fun updateTitle() {
        supportActionBar?.setTitle(getString(if (plannedTrack.mode == MODE_AREA) R.string.area else R.string.track))
    }

    private fun updateControls() {
        trackLengthView.text = UnitFormatter.spanUnits(
            UnitFormatter.formatDistance(plannedTrack.length()),
        )
        // An area needs at least three points and a line at least two; for example, two points
        // enable accept in line mode but not in area mode.
        acceptFab.isEnabled = if (plannedTrack.mode == MODE_AREA) {
            plannedTrack.pointCount() >= 3
        } else {
            plannedTrack.pointCount() >= 2
        }
        undoFab.isEnabled = plannedTrack.pointCount() > 0
        if (plannedTrack.mode == MODE_AREA) {
            trackAreaView.text = UnitFormatter.spanUnits(
                UnitFormatter.formatArea(plannedTrack.area()),
            )
            trackAreaView.visibility = View.VISIBLE
        } else {
            trackAreaView.visibility = View.GONE
        }
        // Only an area with three or more points gets a last point, taken from the plan's
        // trackData; every other case sets it to null.
        if (plannedTrack.mode == MODE_AREA && plannedTrack.pointCount() >= 3) {
            plannedTrack.setLastPoint(plannedTrack.trackData?.lastPoint())
        } else {
            plannedTrack.setLastPoint(null)
        }
    }

    private suspend fun updateTrack() {
        // Each redraw builds new data holding one segment flagged as planning, filled with every
        // point; zoomToTrack = false leaves the camera where the user put it.
        val data = TrackData()
        data.planningTrack = true
        data.startSegment()
        plannedTrack.addPointsToData(data)
        mapFragment.displayTrack(data, zoomToTrack = false)
        updateControls()
    }

    suspend fun addPoint(latLng: LatLng) {
        // Only the first point gets a timestamp, truncated to whole seconds
        val trackPoint = if (plannedTrack.pointCount() > 0) {
            TrackPoint(0L, latLng)
        } else {
            val time = System.currentTimeMillis()
            TrackPoint(time - (time % 1000), latLng)
        }
        scope.runExclusive {
            plannedTrack.addPoint(trackPoint)
            updateTrack()
        }
    }

    /** Undoes the last planned point. */
    suspend fun removeLastPoint() {
        // Uses the same runner as addPoint, then redraws and refreshes the controls through
        // updateTrack.
        scope.runExclusive {
            plannedTrack.removeLastPoint()
            updateTrack()
        }
    }

    companion object {
        const val PLANNING_AUTO_TARGET = 0

        /**
         * These values go to PlannedTrack.setMode and are compared with plannedTrack.mode to
         * choose labels, the button rules and the menu items.
         */
        private const val MODE_LINE = 1
        private const val MODE_AREA = 2
    }
}
