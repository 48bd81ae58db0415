package app.savemap

import app.maplayers.TileRegion
import app.storage.OfflineRegion
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The save action's coroutine: stores the edited area and (re)starts its download (QuameRixDownloadAction). */
class SaveAreaTask(
    private val quameRix: OfflineRegion,
    private val title: String,
    private val zoom: Int,
    private val storageOnMemoryCard: Boolean,
    private val viewModel: QuameRixEditViewModel,
    private val tileRegion: TileRegion,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QuameRixDownloadAction(quameRix, title, zoom, storageOnMemoryCard, viewModel, tileRegion)
    }
}
