/*
 * Starts a track screen's coroutines: the initial load only when there is no saved state, then
 * setup, then work that runs on each resume.
 */
package app.track

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.track.TrackFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun TrackLifecycleCoroutine(
    savedState: Bundle?,
    trackViewModel: TrackFragment,
    scope: CoroutineScope,
) {
    if (savedState == null) {
        scope.launch { trackInitialLoad(trackViewModel) }
    }

    scope.launch { trackLifecycleSetup(trackViewModel) }

    val owner = trackViewModel.viewLifecycleOwner

    // Runs the block on each resume, cancels it on pause, and suspends until the view lifecycle is
    // destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { TrackStartCoroutine(trackViewModel, this) }
}
