package app.track

import android.view.View
import app.flow.ops.TrackViewModel
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a lasting snackbar on the recorder's view while the heart rate comes from an external belt.
 * Split from the R8-merged flow collector of this package (its kind 3).
 */
class HeartRateSnackbarCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val heartBeatEnabled = value as Boolean
        val trackViewModel = delegate as TrackViewModel
        if (heartBeatEnabled) {
            val view = state as View
            trackViewModel.heartRateSource =
                Snackbar.make(view, view.resources.getText(R.string.using_external_sensor), Snackbar.LENGTH_INDEFINITE).apply { show() }
        } else {
            trackViewModel.heartRateSource?.dismiss()
            trackViewModel.heartRateSource = null
        }
    }
}
