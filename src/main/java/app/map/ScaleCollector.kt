/*
 * Forwards every ScaleState emitted on the shared flow to the ScaleView's render method, in
 * emission order.
 */
package app.map

import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import kotlinx.coroutines.flow.SharedFlow

class ScaleCollector(
  private val scaleFlow: SharedFlow<ScaleState>,
  private val scaleView: ScaleView,
) {
  // Collects until cancelled; the flow never completes
  suspend fun collectScale(): Nothing {
    scaleFlow.collect { state ->
      scaleView.render(state)
    }
  }
}
