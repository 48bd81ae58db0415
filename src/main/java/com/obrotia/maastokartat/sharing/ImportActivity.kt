/*
 * Lets the user choose a target group, plus an icon and a color for places and for tracks, then
 * imports them through the view model and reports the outcome. For a view intent, the received URI
 * goes to `viewModel.loadGroups`. One coroutine waits for the first non-empty group list and then
 * builds the spinner, the icon grids and the color pickers. A second coroutine collects
 * `groupsFlow` to switch between the progress bar and the content and to refresh the menu.
 * Choosing done runs `performImport`, which gathers every selection, calls `importAll`, and shows
 * a summary dialog or a failure toast.
 */
package com.obrotia.maastokartat.sharing

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.R
import item.Group
import app.model.Place
import items.Track
import app.common.IdentifiedItem
import app.common.Resource
import app.coordinates.ColorPicker
import app.coordinates.SymbolAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import calmefen.BaseImportActivity
import app.calmefen.ImportChoiceListener
import app.calmefen.ImportSuccess
import app.calmefen.CalmeFenViewModel
import util.ToastHelper

/**
 * Activity for selecting the group, icons and colors for imported places and tracks
 */
class ImportActivity : BaseImportActivity() {
    /**
     * Obtained through `viewModels()`, so the loaded groups and catalog survive configuration
     * changes.
     */
    private val viewModel: CalmeFenViewModel by viewModels()

    /**
     * Bound in `onCreate` before either coroutine starts; reading any of these earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var progressBar: ProgressBar
    lateinit var statusText: TextView
    lateinit var importContainer: View
    lateinit var placeSection: View
    lateinit var trackSection: View
    lateinit var placeIconContainer: View
    lateinit var trackIconContainer: View
    lateinit var groupView: Spinner
    lateinit var placeIconView: GridView
    lateinit var trackIconView: GridView
    lateinit var emptyText: TextView

    /**
     * Adapters for icon views
     */
    private var placeAdapter: SymbolAdapter? = null
    /**
     * Created only inside the setup coroutine once groups exist, which is why
     * `onSaveInstanceState` checks `isInitialized` before using them.
     */
    private lateinit var placeColorPickerController: ColorPicker
    private lateinit var trackColorPickerController: ColorPicker
    private var trackAdapter: SymbolAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)

        // Setup UI elements
        progressBar = findViewById(R.id.progress)
        statusText = findViewById(R.id.status_text)
        importContainer = findViewById(R.id.import_container)
        placeSection = findViewById(R.id.place_section)
        trackSection = findViewById(R.id.track_section)
        placeIconContainer = findViewById(R.id.place_icon_container)
        trackIconContainer = findViewById(R.id.track_icon_container)
        emptyText = findViewById(R.id.empty_text)
        groupView = findViewById(R.id.group)
        placeIconView = findViewById(R.id.place_icons)
        trackIconView = findViewById(R.id.track_stroke)
        // Only a view intent starts loading here, and its data URI is passed on as is, even if
        // null.
        if (intent.action == Intent.ACTION_VIEW) {
            // Received URI
            val data = intent.data
            // Load groups and send URI asynchronously
            viewModel.loadGroups(this, data)
        }
        // Waiting for groups keeps the spinner from being built on an empty list. `lifecycleScope`
        // cancels this work if the activity is destroyed first.
        lifecycleScope.launch {
            // Fill the group, icon and color choices, restoring earlier selections
            val groups = viewModel.groups.first { it.isNotEmpty() } // the state flow starts empty, before the groups are read
            groupView.adapter = ArrayAdapter(this@ImportActivity, android.R.layout.simple_spinner_dropdown_item, groups)
            placeAdapter = SymbolAdapter(Place.ICONS, this@ImportActivity)
            placeIconView.adapter = placeAdapter
            // Both pickers receive the same saved bundle and `uiStatePrefs`, each with its own
            // default color, adapter and icon container, so each can restore its own state after
            // recreation.
            placeColorPickerController = ColorPicker(this@ImportActivity, savedInstanceState, IdentifiedItem.colors, Place.defaultColor(), uiStatePrefs, placeAdapter, placeIconContainer)
            trackAdapter = SymbolAdapter(Track.ICONS, this@ImportActivity)
            trackIconView.adapter = trackAdapter
            trackColorPickerController = ColorPicker(this@ImportActivity, savedInstanceState, IdentifiedItem.colors, Track.defaultColor(), uiStatePrefs, trackAdapter, trackIconContainer)
            // Only on a first start; after recreation, any earlier icon selection is not
            // overwritten.
            if (savedInstanceState == null) {
                // Initially the first symbols are selected
                placeIconView.setItemChecked(0, true)
                trackIconView.setItemChecked(0, true)
            }
        }
        // Runs alongside the setup coroutine. Every emission updates visibility and rebuilds the
        // menu, so the done item's enabled state follows the catalog.
        lifecycleScope.launch {
            // Show the loading state or the loaded content
            viewModel.groupsFlow.collect { resource ->
                progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
                // Content visibility depends only on data being present, separately from the
                // loading check above.
                importContainer.visibility = if (resource?.data != null) View.VISIBLE else View.GONE
                invalidateOptionsMenu()
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)

        // Enable menu item only when UI is visible and there are items to import
        val catalog = viewModel.groupsFlow.value?.data
        val places = catalog?.places ?: emptyList()
        val tracks = catalog?.tracks ?: emptyList()
        val doneItem = menu.findItem(R.id.action_done)
        // `mutate()` gives this item its own drawable, so changing its alpha does not alter other
        // users of the same icon resource.
        doneItem.icon = doneItem.icon?.mutate()
        doneItem.isEnabled = (importContainer.visibility == View.VISIBLE) &&
                (places.isNotEmpty() || tracks.isNotEmpty())
        // Update icon alpha based on enabled state
        doneItem.icon?.alpha = if (doneItem.isEnabled) 255 else resources.getInteger(R.integer.disabled_icon_alpha)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            // The item is disabled before the suspending import, so a second tap cannot start
            // another import while this one runs.
            lifecycleScope.launch {
                item.isEnabled = false
                performImport()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before the groups arrive the pickers do not exist yet, so their state is simply not
        // saved.
        if (::placeColorPickerController.isInitialized) {
            placeColorPickerController.saveState(outState)
        }
        if (::trackColorPickerController.isInitialized) {
            trackColorPickerController.saveState(outState)
        }
    }

    /**
     * Import content from selected tree & groups with corresponding icons
     */
    @SuppressLint("StringFormatInvalid")
    internal suspend fun performImport() {
        // Collect all the parameters for import
        val importPlaces = findViewById<CheckBox>(R.id.check_places).isChecked
        val importTracks = findViewById<CheckBox>(R.id.check_tracks).isChecked
        // Get group ID from selected entry
        val placeGroup = (groupView.selectedItem as Group).id

        // Icon names come as arrays, so we have to get the correct positions
        val placeIcons = Place.ICONS
        // The checked position indexes `ICONS` directly, matching the adapter built from the same
        // array. A checked item exists because `onCreate` checks position 0 on a first start.
        val selectedPlaceIcon = placeIcons[placeIconView.checkedItemPosition]
        val placeColor = placeColorPickerController.selectedColor()
        val trackIcons = Track.ICONS
        val selectedTrackIcon = trackIcons[trackIconView.checkedItemPosition]
        val trackColor = trackColorPickerController.selectedColor()
        // Any result other than `ImportSuccess` is treated as failure and only shows a toast.
        when (val result = viewModel.importAll(importPlaces, importTracks, placeGroup
            , selectedPlaceIcon, placeColor, selectedTrackIcon, trackColor)) {
            is ImportSuccess -> {
                // Summarize imported items
                val correctCases = StringBuilder()
                val place = result.places
                if (place.added > 0) {
                    correctCases.append(getString(R.string.new_places, place.added)).append("\n")
                }
                if (place.updated > 0) {
                    correctCases.append(getString(R.string.place_update, place.updated)).append("\n")
                }
                if (place.removed > 0) {
                    correctCases.append(getString(R.string.place_removal, place.removed)).append("\n")
                }
                val track = result.tracks
                if (track.added > 0) {
                    correctCases.append(getString(R.string.new_tracks, track.added)).append("\n")
                }
                if (track.updated > 0) {
                    correctCases.append(getString(R.string.track_update, track.updated)).append("\n")
                }
                if (track.removed > 0) {
                    correctCases.append(getString(R.string.track_removal, track.removed)).append("\n")
                }

                // Counts of added and updated items, passed on when the dialog is closed
                val visiblePlaceCount = place.added + place.updated
                val visibleTrackCount = track.added + track.updated

                // Show success dialog
                AlertDialog.Builder(this@ImportActivity)
                    .setTitle(R.string.import_complete)
                    .setMessage(correctCases.toString())
                    .setPositiveButton(R.string.done, ImportChoiceListener(visiblePlaceCount, visibleTrackCount, this))
                    .create()
                    .show()
            }
            else -> {
                ToastHelper.show(this, getString(R.string.import_failed))
            }
        }
    }
}
