/*
 * Lets the user pick two corners of a rectangular area on a map, draws the picked corners and the
 * rectangle between them, and sends the result to the edit screen. onCreate sets up the views and,
 * inside a lifecycle coroutine, creates the map, starts three observing jobs and then collects the
 * view model's UI state. Each emitted state removes the old markers and overlay, redraws them from
 * that state and rebuilds the menu. The menu reads the same state to decide whether Undo and Next
 * are shown. Undo writes the corner and selection-state keys of the view model's saved state
 * handle and then calls refreshUiState.
 */
package com.obrotia.maastokartat.dorvarel.planning

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import areaplanning.QuameRixBaseActivity
import app.quamerix.planning.QuameRixPlanningUiState
import app.quamerix.planning.QuameRixPlanningViewModel
import app.quamerix.planning.QuameRixPlanningMapFragment
import app.quamerix.planning.ObserveMapJob
import app.quamerix.planning.ObserveSelectionJob
import app.quamerix.planning.DrawAreasJob
import app.quamerix.planning.PlanningSupplier
import app.common.ClusterIconGenerator
import app.quamerix.planning.SelectionState
import com.google.android.gms.common.i_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.MapMarkerOptions
import lanmerex.overlay.MapPolygonOptions
import icons.MaterialIcon
import extensions.setIconicsIcon

class QuameRixPlanningActivity : QuameRixBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_area_planning)
        toolbar = findViewById(R.id.planningToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        infoText = findViewById(R.id.planningInfoText)
        container = findViewById(R.id.planningContainer)
        bottomBar = findViewById(R.id.planningBottomBar)
        // The lateinit map is assigned here before the child jobs and the state collector start,
        // so code in those coroutines runs only after it exists; reading map before this point
        // throws.
        lifecycleScope.launch {
            map = DelegatingMap.create(this@QuameRixPlanningActivity, savedInstanceState)
            val mapFragment = supportFragmentManager.findFragmentById(R.id.quameRixPlanningMapFragmentContainer) as QuameRixPlanningMapFragment
            launch { ObserveMapJob(mapFragment, this@QuameRixPlanningActivity)(this) }
            launch { ObserveSelectionJob(this@QuameRixPlanningActivity)(this) }
            launch { DrawAreasJob(this@QuameRixPlanningActivity)(this) }
            // collect suspends for as long as the scope lives, so nothing placed after it in this
            // block would run; this is why the three jobs are launched as children first.
            viewModel.uiState.collect { state ->
                startMarker?.remove()
                // Each state replaces the drawings rather than updating them, so the old shapes
                // are removed first and repeated emissions do not stack duplicates on the map.
                endMarker?.remove()
                areaOverlay?.remove()
                val first = state.firstCorner
                val second = state.secondCorner
                startMarker = first?.let { addCornerMarker(it) }
                endMarker = second?.let { addCornerMarker(it) }
                // The rectangle needs both corners; the bounds builder orders them, so picking the
                // northeast corner first and the southwest second gives the same box as the
                // reverse.
                areaOverlay = if (first != null && second != null) {
                    addAreaOverlay(
                        0f,
                        cornerSize(state),
                        LatLngBounds.builder().include(first).include(second).build()
                    )
                } else {
                    null
                }
                // Which menu items are visible depends on the selection state and the highlight
                // flag, so the menu is rebuilt after every state.
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_saved_area_planning, menu)
        val uiState = viewModel.uiState.value

        // Undo is shown only in the two states the undo handler accepts; in any other state that
        // handler throws.
        menu.findItem(R.id.planningActionUndo)!!.apply {
            setIconicsIcon(this@QuameRixPlanningActivity, MaterialIcon.gmd_undo)
            isVisible = uiState.selectionState in setOf(
                SelectionState.SELECT_SECOND_CORNER,
                SelectionState.REVIEW
            )
        }

        // Next needs the review state and no highlight; its handler still checks the layer id and
        // both corners before leaving.
        menu.findItem(R.id.planningActionNext).isVisible =
            uiState.selectionState == SelectionState.REVIEW && !uiState.highlighted
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { onBackPressedDispatcher.onBackPressed(); true }

            R.id.planningActionNext -> {
                val firstCorner = viewModel.uiState.value.firstCorner
                val secondCorner = viewModel.uiState.value.secondCorner
                val mapLayerId = viewModel.mapLayerId
                // If the layer id or either corner is null, the tap is still consumed but nothing
                // happens.
                if (mapLayerId != null && firstCorner != null && secondCorner != null) {
                    startActivity(
                        QuameRixEditActivity.createIntent(
                            context = this,
                            firstCorner = firstCorner,
                            secondCorner = secondCorner,
                            mapLayerId = mapLayerId
                        )
                    )
                    // Finishing removes this screen, so going back from the edit screen does not
                    // return to planning.
                    finish()
                }
                true
            }

            R.id.planningActionUndo -> {
                val planningViewModel = viewModel
                val handle = planningViewModel.savedStateHandle
                // Undo steps back one corner: the picked corner is cleared and its selection restarts.
                when (planningViewModel.selectionState) {
                    SelectionState.SELECT_SECOND_CORNER -> {
                        handle["first_corner"] = null
                        handle["selection_state"] = SelectionState.SELECT_FIRST_CORNER
                    }
                    SelectionState.REVIEW -> {
                        handle["second_corner"] = null
                        handle["selection_state"] = SelectionState.SELECT_SECOND_CORNER
                    }
                    else -> throw IllegalStateException(
                        "Invalid selection state: " + planningViewModel.selectionState
                    )
                }
                // This is called after both handle keys are written, so it sees the cleared corner
                // and the new selection state together.
                planningViewModel.refreshUiState()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    val viewModel: QuameRixPlanningViewModel by viewModels()

    internal lateinit var toolbar: Toolbar
    private var infoText: TextView? = null
    var container: ViewGroup? = null
    private var bottomBar: View? = null

    lateinit var map: DelegatingMap

    var startMarker: DelegatingMarker? = null
    var endMarker: DelegatingMarker? = null
    var areaOverlay: DelegatingPolyline? = null

    /**
     * These values are lazy because resources and drawables need the attached activity context,
     * which is not ready while properties are initialised in the constructor.
     */
    private val cornerIcon: Bitmap by lazy {
        ContextCompat.getDrawable(this, R.drawable.round_corner_adjust_24)!!.toBitmap()
    }
    private val strokeWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.saved_area_planning_bounds_stroke_width)
    }
    private val defaultCornerSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.saved_area_planning_corner)
    }
    val strokeColor: Int by lazy {
        ContextCompat.getColor(this, R.color.overlay_indicator_second_color)
    }
    private val highlightedCornerSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.zoom_extents_corner)
    }

    private val markerIconFactory = i_2(this, 2)
    val iconGenerator by lazy { PlanningSupplier(this, 1)() as ClusterIconGenerator }

    /**
     * Draws the bounds as the closed ring from boundsCorners at the given z-index; the stroke
     * colour and stroke width are read again on every call.
     */
    fun addAreaOverlay(z: Float, fillColor: Int, bounds: LatLngBounds): DelegatingPolyline? =
        map.shapes.createPolyline(MapPolygonOptions(boundsCorners(bounds),
            fillColor = fillColor,
            strokeColor = ContextCompat.getColor(
                this@QuameRixPlanningActivity,
                R.color.overlay_indicator_second_color
            ),
            strokeWidth = resources.getDimensionPixelSize(R.dimen.saved_area_planning_bounds_stroke_width).toFloat(),
            zIndex = z
        ))

    /**
     * Every corner marker uses the same icon bitmap and MARKER_ID and is created as not draggable.
     */
    fun addCornerMarker(latLng: LatLng): DelegatingMarker? =
        map.createMarker(MapMarkerOptions(
            latLng = latLng,
            iconDescriptor = markerIconFactory.b(cornerIcon, MARKER_ID),
            draggable = false,
        ))

    /**
     * hidden is checked before highlighted, so a state with both flags set gives 0.
     */
    fun cornerSize(state: QuameRixPlanningUiState) =
        if (state.hidden) 0 else if (state.highlighted) highlightedCornerSize else defaultCornerSize

    companion object {
        private val MARKER_ID = "saved-area-corner"

        // Closed ring around the bounds: SW, NW, NE, SE and back to SW.
        fun boundsCorners(bounds: LatLngBounds) = with(bounds) {
            // The ring has five points because the first point is repeated to close it; for
            // example, SW (60,24) and NE (61,25) give (60,24), (61,24), (61,25), (60,25), (60,24).
            listOf(
                southwest,
                LatLng(northeast.latitude, southwest.longitude),
                northeast,
                LatLng(southwest.latitude, northeast.longitude),
                southwest
            )
        }

        /**
         * The map layer id is always added; the selection_state extra is set to SHOW only when
         * show is true, otherwise the extra is absent.
         */
        fun createIntent(context: Context, mapLayerId: String, show: Boolean): Intent {
            return Intent(context, QuameRixPlanningActivity::class.java).apply {
                putExtra("map_layer_id", mapLayerId)
                if (show) {
                    putExtra("selection_state", SelectionState.SHOW)
                }
            }
        }
    }
}
