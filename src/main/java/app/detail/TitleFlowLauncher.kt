package app.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * Updates the title for each event; collectLatest cancels an unfinished update when a newer event
 * arrives.
 */
class TitleFlowLauncher(private val activity: PagerActivity) {

    suspend fun collectTitles() {
        activity.events.collectLatest { DetailTitleUpdater(activity).update(it) }
    }
}
