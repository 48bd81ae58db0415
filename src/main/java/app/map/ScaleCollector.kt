package app.map

import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import u9.f0_2

class ScaleCollector(
  private val scaleFlow: f0_2<ScaleState>,
  private val scaleView: ScaleView,
) {
  // Collects until cancelled; the flow never completes
  suspend fun collectScale(): Nothing {
    scaleFlow.collect { state ->
      scaleView.render(state)
    }
  }
}
