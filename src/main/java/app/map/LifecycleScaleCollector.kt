package app.map

import P1.c0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import u9.f0_2

class LifecycleScaleCollector(
  private val lifecycleOwner: c0_2,
  private val scaleFlow: f0_2<ScaleState>,
  private val scaleView: ScaleView,
) {
  suspend fun collectScale() {
    lifecycleOwner.repeatOnLifecycle(
      state = Lifecycle.State.RESUMED,
      block = { ScaleCollector(scaleFlow, scaleView).collectScale() },
    )
    return Unit
  }
}
