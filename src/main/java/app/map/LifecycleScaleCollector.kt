/*
 * Renders scale states onto a ScaleView only while the owner is resumed, starting a fresh
 * ScaleCollector each time it resumes.
 */
package app.map

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import kotlinx.coroutines.flow.SharedFlow

class LifecycleScaleCollector(
  private val lifecycleOwner: LifecycleOwner,
  private val scaleFlow: SharedFlow<ScaleState>,
  private val scaleView: ScaleView,
) {
  suspend fun collectScale() {
    lifecycleOwner.repeatOnLifecycle(
      state = Lifecycle.State.RESUMED,
      block = { ScaleCollector(scaleFlow, scaleView).collectScale() },
    )
    // Reached only after the lifecycle is destroyed, since repeatOnLifecycle suspends until then.
    return Unit
  }
}
