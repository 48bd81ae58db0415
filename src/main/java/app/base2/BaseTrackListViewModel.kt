/*
 * Shared base for track list view models. It shares tracks fetched by id through the sharing
 * helper. When the group exists, it passes every fetched track to a tagged callback. Subclasses
 * decide what applying a track selection does.
 */
package app.base2

import app.inject.ForEachFetchedItem
import app.inject.local.LocalItemDataSourceImpl
import app.repository.GroupRepository
import app.calmefen.SharingHelper
import app.track.TaggedCallback

abstract class BaseTrackListViewModel(
    private val groupRepository: GroupRepository,
    private val sharingHelper: SharingHelper
) : BaseCountViewModel() {

    val sharingState = sharingHelper.events

    abstract fun applyTrackSelection(trackIds: LongArray)
    
    suspend fun shareTracks(ids: List<Long>): Any? {
        val repo = repository
        // The ids are spread into a vararg, so the fetched list follows the order of ids.
        val tracks = (repo.localDataSource as LocalItemDataSourceImpl).fetchItems(*ids.toLongArray())
        return sharingHelper.share(tracks as List<app.gpx.GpxItem>)
    }

    suspend fun updateGroup(groupId: Long, trackIds: List<Long>) {
        val group = groupRepository.getGroup(groupId)
        // If the group is not found, the tracks are left untouched and the caller is told nothing.
        if (group != null) {
            val repo = repository
            repo.runWithScope(ForEachFetchedItem(repo, trackIds, TaggedCallback(10, group)))
        }
    }
}
