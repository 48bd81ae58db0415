/*
 * Reacts to clicks on a track info view's controls, with the action code given at construction
 * choosing the reaction. Codes 0 and 1 read an Int from the clicked view's tag and use it as the
 * chart mode or the segment length. Any other code toggles between speed and pace. Each branch
 * first changes the view's state, then refreshes the affected buttons and charts, and notifies the
 * listener last.
 */
package app.track

import android.view.View
import com.obrotia.maastokartat.track.TrackInfoView

internal class TrackInfoClickListener2(
    private val trackInfoView: TrackInfoView,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val trackInfoView = trackInfoView
        when (action) {
            0 -> {
                // The tag must hold an Int; any other tag type throws ClassCastException here.
                trackInfoView.selectedMode = view.tag as Int
                trackInfoView.updateModeButtons()
                trackInfoView.loadTrackCharts()
                trackInfoView.listener?.onExpandChanged()
            }

            1 -> {
                trackInfoView.selectedSegmentLength = view.tag as Int
                trackInfoView.updateSegmentButtons()
                trackInfoView.updateModeButtons()
                trackInfoView.loadTrackCharts()
                trackInfoView.listener?.onExpandChanged()
            }

            else -> {
                trackInfoView.showSpeed = !trackInfoView.showSpeed
                trackInfoView.updateSpeedButtons()
                trackInfoView.listener?.onExpandChanged()
            }
        }
    }
}
