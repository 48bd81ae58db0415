/*
 * Shows a track's statistics as a table, with two mode buttons, a row of segment-length buttons
 * visible only in mode 1, a speed/pace switch and a clear button. init inflates track_info, builds
 * one tagged segment button per entry of mode1segmentsM, wires clicks through
 * TrackInfoClickListener2 and syncs every button's state. setSelection and setTrack store their
 * state and call loadTrackCharts, which launches TrackLoadCoroutine in the lifecycle scope of the
 * view tree. createRowView builds a single row that starts with this view's showSpeed and reports
 * to this view as its listener. Nothing loads until a track with trackData is set and the view has
 * a lifecycle owner.
 */
package com.obrotia.maastokartat.track

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.events.Event
import app.track.TrackInfoClickListener
import app.track.TrackInfoClickListener2
import app.track.TrackInfoHost
import app.track.TrackInfoListener
import app.track.TrackInfoRow
import app.track.TrackLoadCoroutine
import com.obrotia.maastokartat.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrackInfoView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0), TrackInfoHost {
    /**
     * updateModeButtons recognises only 0 and 1; any other value leaves both mode buttons inactive
     * and hides the segments.
     */
    var selectedMode = 0
        internal set
    /**
     * setSelection stores only 0 or a value from mode1segmentsM, and this value is compared with
     * each segment button's tag.
     */
    var selectedSegmentLength = 0
        internal set
    private val firstModeButton: View
    private val secondModeButton: View
    private val modeOneHeader: View
    private val segmentContainer: ViewGroup
    private val clearButton: View
    private val showSpeedButton: View
    private val showPaceButton: View
    private val rowsTable: TableLayout
    /**
     * Read by createRowView, so new rows start in the current speed/pace state.
     */
    @JvmField internal var showSpeed = true
    private var track: Event? = null
    @JvmField internal var listener: TrackInfoListener? = null

    // Null while the view is not attached to a lifecycle owner
    private val lifecycleScope: LifecycleCoroutineScope?
        get() = findViewTreeLifecycleOwner()?.lifecycleScope
    var pendingJob: Job? = null

    init {
        orientation = VERTICAL
        setSaveEnabled(true)
        // The int argument separates the click kinds: 0 for the mode buttons, 1 for the segment
        // buttons and 2 for the clear button.
        val modeClick = TrackInfoClickListener2(this, 0)
        val selectionClick = TrackInfoClickListener2(this, 1)
        LayoutInflater.from(context).inflate(R.layout.track_info, this)
        firstModeButton = findViewById(R.id.mode1)
        secondModeButton = findViewById(R.id.mode2)
        modeOneHeader = findViewById(R.id.colLength0)
        segmentContainer = findViewById(R.id.segments)
        clearButton = findViewById(R.id.clearSelection)
        showSpeedButton = findViewById(R.id.showSpeed)
        showPaceButton = findViewById(R.id.showPace)
        rowsTable = findViewById(R.id.tableContent)
        // Both arrays are indexed together in the loop below, so the labels array needs at least
        // as many entries as the lengths array.
        val segmentLengths = getResources().getIntArray(R.array.mode1segmentsM)
        val segmentLabels = getResources().getStringArray(R.array.mode1segmentsText)

        for (index in segmentLengths.indices) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.trackinfo_segment,
                segmentContainer,
                false
            )
            // The tag holds the segment length as an Int, and updateSegmentButtons casts it back
            // to compare it with selectedSegmentLength.
            view.setTag(segmentLengths[index])
            view.findViewById<TextView>(R.id.text1).text = segmentLabels[index]
            view.setOnClickListener(selectionClick)
            segmentContainer.addView(view)
        }

        // These tags, 0 and 1, are the same values of selectedMode that updateModeButtons checks.
        firstModeButton.tag = 0
        secondModeButton.tag = 1
        firstModeButton.setOnClickListener(modeClick)
        secondModeButton.setOnClickListener(modeClick)
        clearButton.setOnClickListener(TrackInfoClickListener2(this, 2))
        // Needed once here because setSelection refreshes only what changes. With the defaults
        // (mode 0, length 0, speed on), the first mode button is active and the segments are
        // hidden.
        updateModeButtons()
        updateSegmentButtons()
        updateSpeedButtons()
    }

    fun setSelection(mode: Int, segmentLength: Int, showSpeed: Boolean) {
        val segmentLengths = getResources().getIntArray(R.array.mode1segmentsM)
        // A length that is not in the array falls back to 0. For example, 750 is stored as 0 when
        // the array lacks it, so no segment button is active unless the array holds 0.
        val adjustedSegmentLength = if (segmentLengths.indexOf(segmentLength) >= 0) {
            segmentLength
        } else {
            0
        }
        // Changes are computed before the new values are assigned. A speed change alone only
        // refreshes the buttons and rows, while a mode or segment change also reloads.
        val modeChanged = mode != this.selectedMode
        val segmentChanged = adjustedSegmentLength != this.selectedSegmentLength
        val speedChanged = showSpeed != this.showSpeed
        this.selectedMode = mode
        this.selectedSegmentLength = adjustedSegmentLength
        this.showSpeed = showSpeed

        if (modeChanged) {
            updateModeButtons()
        }
        if (segmentChanged) {
            updateSegmentButtons()
        }
        if (speedChanged) {
            updateSpeedButtons()
        }
        if (modeChanged || segmentChanged) {
            loadTrackCharts()
        }
    }

    internal fun updateModeButtons() {
        firstModeButton.isActivated = selectedMode == 0
        secondModeButton.isActivated = selectedMode == 1
        modeOneHeader.visibility = if (selectedMode == 1) VISIBLE else GONE
        segmentContainer.visibility = if (selectedMode == 1) VISIBLE else GONE
    }

    internal fun updateSegmentButtons() {
        var index = 0
        val count = segmentContainer.childCount
        while (index < count) {
            val child = segmentContainer.getChildAt(index)
            // The cast relies on every child of segmentContainer having an Int tag, which holds
            // because init adds only tagged segment views.
            child.isActivated = child.tag as Int == selectedSegmentLength
            index++
        }
    }

    fun updateSpeedButtons() {
        showSpeedButton.isActivated = showSpeed
        showPaceButton.isActivated = !showSpeed
        val count = rowsTable.childCount
        // Starts at 1, skipping the table's first child, and only TrackInfoRow children receive
        // the setting.
        for (index in 1 until count) {
            val child = rowsTable.getChildAt(index)
            if (child is TrackInfoRow) {
                child.setShowSpeed(showSpeed)
            }
        }
    }

    fun setListener(listener: TrackInfoListener?) {
        this.listener = listener
    }

    /**
     * If trackData is null or the view has no lifecycle owner, the track is still kept, and it
     * loads on a later setTrack or on a setSelection that changes mode or segment.
     */
    fun setTrack(track: Event) {
        this.track = track
        loadTrackCharts()
    }

    internal fun loadTrackCharts() {
        val track = track ?: return
        val trackData = track.trackData ?: return
        // Resolved at call time, so the launched coroutine is tied to, and cancelled with, the
        // lifecycle of the current owner.
        val scope = lifecycleScope ?: return
        scope.launch(
            block = TrackLoadCoroutine(
                this,
                track,
                trackData,
            )
        )
    }

    companion object {
        /**
         * Wraps the statistics in TrackInfoRowData, inflates trackinfo_row into a new TrackInfoRow
         * and binds its child views. It then attaches click listeners numbered 0 to 2 to the
         * speed/pace area, the heart-rate view and the second heart-rate view, and applies the
         * data and the parent's current showSpeed. The row is not added to rowsTable here.
         */
        fun createRowView(
            parent: TrackInfoView,
            startLength: Float,
            length: Float,
            startDuration: Long,
            duration: Long,
            avgSpeedKmh: Float,
            avgPaceMinPerKm: Float,
            avgHr: Int
        ): TrackInfoRow {
            val rowData = TrackInfoRowData(
                startLength,
                length,
                startDuration,
                duration,
                avgSpeedKmh,
                avgPaceMinPerKm,
                avgHr
            )
            val context: Context = parent.context
            val row = TrackInfoRow(context)
            LayoutInflater.from(context).inflate(R.layout.trackinfo_row, row)
            row.lengthView = row.findViewById(R.id.colLength)
            row.durationView = row.findViewById(R.id.colDuration)
            row.speedPaceContainer = row.findViewById(R.id.colExtra)
            row.speedView = row.findViewById(R.id.speed)
            row.paceView = row.findViewById(R.id.pace)
            row.heartRateView = row.findViewById(R.id.showHeartRate)
            row.heartRateMoreView = row.findViewById(R.id.showMoreHeartRate)
            row.speedPaceContainer.setOnClickListener(
                TrackInfoClickListener(
                    row,
                    0
                )
            )
            row.heartRateView.setOnClickListener(
                TrackInfoClickListener(
                    row,
                    1
                )
            )
            row.heartRateMoreView.setOnClickListener(
                TrackInfoClickListener(
                    row,
                    2
                )
            )
            row.setRowData(rowData)
            row.setShowSpeed(parent.showSpeed)
            // Makes the parent TrackInfoView the receiver of this row's events.
            row.rowListener = parent
            return row
        }
    }
}
