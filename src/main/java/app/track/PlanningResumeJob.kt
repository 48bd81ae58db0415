/*
 * Runs planningBlock while the activity is resumed, cancels it on pause, and suspends until
 * destroyed.
 */
package app.track

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.track.TrackPlanningActivity

internal suspend fun TrackPlanningActivity.resumePlanning() {
    repeatOnLifecycle(Lifecycle.State.RESUMED, planningBlock(this))
}
