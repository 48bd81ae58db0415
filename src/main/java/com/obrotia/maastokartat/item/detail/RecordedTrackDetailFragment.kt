/*
 * Shows the track that TrackRecorder is currently recording: its time span, a track info row and a
 * map preview. Its options menu saves the track after confirmation, or deletes it. The Event is
 * taken from the recorder in onCreate, before any view exists. The track info row reads its mode,
 * segment length and speed flag from the UI-state preferences, and a preference listener keeps it
 * in sync. That listener is registered in onCreateView and removed in onDestroyView, so it only
 * runs while views exist.
 */
package com.obrotia.maastokartat.item.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackInfoView
import com.obrotia.maastokartat.track.TrackRecorder
import app.common.UnitFormatter
import app.detail.HiltBaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.events.Event
import java.util.Date
import javax.inject.Inject

class RecordedTrackDetailFragment : HiltBaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    /** The UI-state settings the track info row reads and writes. */
    private val preferences: com.obrotia.maastokartat.preferences.UiStatePreferences get() = uiStatePrefs

    @Inject
    lateinit var trackRecorder: TrackRecorder

    @Inject
    lateinit var appScope: CoroutineScope

    private lateinit var mapItem: Event
    private lateinit var timeView: TextView
    private lateinit var trackInfoView: TrackInfoView
    private lateinit var mapControls: View
    private lateinit var mapCover: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This needs the injected trackRecorder, which is already set here; the views read mapItem
        // later, in onCreateView's click handler and in onViewCreated.
        mapItem = trackRecorder.locationSource
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.detail_temporary_actions, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.recorded_track, container, false)
        timeView = view.findViewById(R.id.time)
        trackInfoView = view.findViewById(R.id.track_info)
        mapControls = view.findViewById(R.id.map_controls)
        mapCover = view.findViewById(R.id.map_cover)
        view.findViewById<View?>(R.id.map_label)
        trackInfoView.setSelection(
            preferences.trackInfoMode,
            preferences.trackInfoSegmentLength,
            preferences.trackInfoShowSpeed,
        )
        // Changing the speed toggle writes the preference, which then comes back through
        // onSharedPreferenceChanged and updates the selection again.
        trackInfoView.setListener {
            preferences.setShowSpeed(it)
        }
        mapCover.setOnClickListener {
            mapControls.visibility = View.VISIBLE
            // The preview is added only if no fragment holds the map container yet, so repeated
            // taps do not stack map fragments.
            if (childFragmentManager.findFragmentById(R.id.info_map) == null) {
                val mapFragment =
                    TrackPreviewFragment.newInstance(mapItem.itemId)
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.info_map, mapFragment)
                    .commit()
            }
            mapCover.animate().alpha(0f).setDuration(200).start()
        }
        preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        preferences.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save_track_action -> {
                showSaveDialog()
                return true
            }

            R.id.delete_track_action -> {
                // The delete runs in the injected appScope rather than in this fragment's
                // lifecycle scope, so it is not cancelled with this fragment.
                appScope
                    .launch {
                        trackRecorder.deleteTrack()
                    }
                return true
            }
        }
        return false
    }

    private fun showSaveDialog() {
        // One listener serves both buttons; only the positive button marks the track as about to
        // be saved, and "no" just closes the dialog.
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                trackRecorder.setAboutToBeSaved()
            }
        }
        AlertDialog
            .Builder(activity)
            .setTitle(R.string.save_track_title)
            .setMessage(R.string.save_track_message)
            .setPositiveButton(R.string.yes, dialogClickListener)
            .setNegativeButton(R.string.no, dialogClickListener)
            .show()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val mapItem = this.mapItem
        // The end time is the start plus moving and paused time; a start of 1000 ms with 600 ms
        // moving and 400 ms paused gives a range from 1000 to 2000 ms.
        timeView.setText(
            UnitFormatter.formatTimeRange(
                Date(mapItem.startTime),
                Date(mapItem.startTime + mapItem.movingTime + mapItem.pausedTime),
            ),
        )
        // The track info row gets the Event only when it has a track, so it is left unset until a
        // track exists.
        if (mapItem.track != null) {
            trackInfoView.setTrack(mapItem)
        }
        // The map preview is added only once; a recreated view keeps the existing fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.info_map)
        if (mapFragment == null) {
            mapControls.visibility = View.VISIBLE
            val newFragment =
                TrackPreviewFragment.newInstance(this.mapItem.itemId)
            childFragmentManager
                .beginTransaction()
                .add(R.id.info_map, newFragment)
                .commit()
            mapCover.animate().alpha(0f).setDuration(200)
        } else {
            mapCover.setAlpha(0f)
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        // Only the three track-info keys refresh the row; any other key, or a null key, is
        // ignored.
        if ("track_info_mode" == key || "track_info_segment_length" == key || "track_info_show_speed" == key) {
            trackInfoView.setSelection(
                preferences.trackInfoMode,
                preferences.trackInfoSegmentLength,
                preferences.trackInfoShowSpeed,
            )
        }
    }
}
