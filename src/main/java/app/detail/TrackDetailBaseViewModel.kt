/*
 * Base view model that turns the saved item_id into a stream of the selected track and a stream
 * derived from that track. The id goes through TransformingFlow, and each new Long switches to the
 * subclass's getTrackFlow; any other value gives null. The result is shared as trackFlow. Each
 * track is then passed to the subclass's saveTrack, and that result is shared as
 * visibleTracksFlow. Both StateFlows start as null and run only while collected.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.db.TransformingFlow
import app.gpx.GpxItem
import kotlinx.coroutines.flow.mapLatest
import app.calmefen.SharingHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

abstract class TrackDetailBaseViewModel(

    val savedStateHandle: SavedStateHandle,
    val sharingHelper: SharingHelper

) : ViewModel() {

    /**
     * This flow reads the same key as the init chain, so both follow any update to item_id.
     */
    val itemIdFlow: StateFlow<Long?> = savedStateHandle.getStateFlow("item_id", null)
    val trackFlow: StateFlow<GpxItem?>
    val visibleTracksFlow: StateFlow<Any?>
    val sharingFlow = sharingHelper.sharingState

    companion object {}

    init {
        val savedItemIdFlow = savedStateHandle.getStateFlow<Long?>(
            "item_id",
            null
        )
        val mappedItemIdFlow = TransformingFlow(savedItemIdFlow, 6)
        val saveTrackFlow = mappedItemIdFlow.flatMapLatest { id -> if (id is Long) getTrackFlow(id) else flowOf(null) }

        val trackFlow2 = saveTrackFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        )
        trackFlow = trackFlow2

        // mapLatest cancels a saveTrack call that is still running when a newer track arrives, and
        // a null track maps to null.
        val mappedItemIdFlow2 = trackFlow2.mapLatest { track -> track?.let { saveTrack(it) } }

        val trackDetails = mappedItemIdFlow2

        val visibleTracksFlow = trackDetails.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        )
        this.visibleTracksFlow = visibleTracksFlow
    }

    fun shareItem() {
        // Does nothing until a track has loaded, and shares the current value rather than fetching
        // it again.
        val value = trackFlow.value ?: return
        viewModelScope.launch {
            sharingHelper.share(
                listOf(value)
            )
        }
    }



    abstract fun getTrackFlow(
        l: Long
    ): Flow<GpxItem?>
    /**
     * Falls back to 0 when no id is saved.
     */
    fun getItemId() = savedStateHandle.get<Long?>("item_id") ?: 0L

    fun isShowMap(): Boolean = savedStateHandle.get<Boolean>("show_map") ?: false

    /** The map controls show when the detail is shown beside the map (`show_map`). */
    val showMapControls: Boolean get() = isShowMap()

    abstract suspend fun saveTrack(
        trackItem: GpxItem
    ): Any
}
