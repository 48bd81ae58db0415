/*
 * Fetches track data for the item. When the view model is ready, it updates map visibility with
 * the sticky flag; otherwise it sets the fragment's mapReady flag.
 */
package app.detail

import app.events.Event
import com.obrotia.maastokartat.item.detail.TrackPreviewFragment

class TrackRecordingStarter(
  private val fragment: TrackPreviewFragment,
  private val item: Event?,
  private val sticky: Boolean,
) {
  suspend fun start() {
    fragment.getViewModel().loadTrackDataUseCase.fetchTrackData(item)
    if (fragment.getViewModel().ready) {
      fragment.updateMapVisibility(sticky)
    } else {
      fragment.mapReady.value = true
    }
  }
}
