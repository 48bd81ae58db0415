/*
 * Packs three map-fragment actions into one no-argument lambda chosen by n: refresh the view
 * model, open the recorded-track detail screen, or toggle track-info visibility.
 */
package app.main

import android.content.Intent
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailActivity
import com.obrotia.maastokartat.main.MainMapFragment

class MainActionLambda(private val host: MainMapFragment, private val n: Int) : () -> Unit {
    override fun invoke() {
        host.run { when (n) {
            0 -> {
                mainViewModel.refresh()
            }
            1 -> {
                // context is null while the fragment is detached, and then nothing happens; the
                // detail screen opens only while a recording is in progress.
                context?.run {
                    if (trackRecorderController.recorder.isRecording) startActivity(
                        Intent(this, RecordedTrackDetailActivity::class.java)
                    )
                }
            }
            else -> {
                // Any n other than 0 or 1 flips this preference.
                preferences.trackInfoVisible = !preferences.trackInfoVisible
            }
        } }
    }
}
