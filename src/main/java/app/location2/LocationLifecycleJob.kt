/*
 * Runs LocationUpdatesCollector while the fragment's view lifecycle is at least RESUMED. It
 * cancels the collector when the lifecycle drops below that state and restarts it on each resume,
 * and run suspends until the lifecycle is destroyed.
 */
package app.location2

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.location.LocationDetailsFragment
import com.obrotia.maastokartat.location.LocationUpdatesCollector

class LocationLifecycleJob(private val fragment: LocationDetailsFragment, private val context: Context) {
    suspend fun run() {
        // viewLifecycleOwner throws while the fragment has no view, so run must start after the
        // view exists.
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            LocationUpdatesCollector(null, context, fragment),
        )
    }
}
