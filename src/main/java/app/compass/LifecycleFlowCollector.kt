package app.compass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun CompassState2.collectWhileResumed(state: CompassUiState) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Each collector runs in its own coroutine, as state flows never complete.
        launch { collectSensors(state) }
        launch { collectHeading(state) }
        launch { collectSettings(state) }
        launch { collectMarkers(state) }
    }
}
