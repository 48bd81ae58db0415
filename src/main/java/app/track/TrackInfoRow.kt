/*
 * Displays one track summary row in a table. setRowData stores the data in the view's tag and
 * fills the length, duration, speed, pace and heart-rate text views through UnitFormatter. The
 * view fields are lateinit, so they must be assigned before setRowData or setShowSpeed is called.
 * setShowSpeed switches the row between showing speed and showing pace.
 */
package app.track

import android.content.Context
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import app.common.UnitFormatter
import com.obrotia.maastokartat.track.TrackInfoRowData

class TrackInfoRow(context: Context) : TableRow(context) {
    lateinit var lengthView: TextView
    lateinit var durationView: TextView
    lateinit var speedView: TextView
    lateinit var paceView: TextView
    lateinit var heartRateView: TextView
    lateinit var heartRateMoreView: View
    lateinit var speedPaceContainer: View
    @JvmField var rowListener: TrackInfoHost? = null

    private fun setDuration(value: Long) {
        durationView.setText(UnitFormatter.formatElapsed(value))
    }

    private fun setHearRate(value: Int) {
        heartRateView.setText(UnitFormatter.formatPositiveInt(value))
        // The extra heart-rate view is shown only for a positive value, so zero or less hides it.
        heartRateMoreView.setVisibility(if (value > 0) View.VISIBLE else View.GONE)
    }

    private fun setLength(value: Float) {
        lengthView.setText(UnitFormatter.spanUnits(UnitFormatter.formatDistance(value)))
    }

    private fun setPace(value: Float) {
        paceView.setText(UnitFormatter.spanUnits(UnitFormatter.formatPace(value)))
    }

    private fun setSpeed(value: Float) {
        speedView.setText(UnitFormatter.spanUnits(UnitFormatter.formatSpeed(value, 1, true)))
    }

    /**
     * Reads back what setRowData stored in the tag; gives null if the tag was never set or holds
     * another type.
     */
    val rowData: TrackInfoRowData?
        get() = getTag() as? TrackInfoRowData

    fun setRowData(rowData: TrackInfoRowData) {
        setTag(rowData)
        setLength(
            rowData.length
        )
        setDuration(
            rowData.duration
        )
        setSpeed(
            rowData.avgSpeedKmh
        )
        setPace(
            rowData.avgPaceMinPerKm
        )
        setHearRate(
            rowData.avgHr
        )
    }

    fun setShowSpeed(value: Boolean) {
        // Exactly one of speed and pace is visible at any time.
        speedView.setVisibility(if (value) View.VISIBLE else View.GONE)
        paceView.setVisibility(if (value) View.GONE else View.VISIBLE)
    }
}
