package app.base2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.EntityRecord
import app.repository.GroupRepository
import item.Group
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The group list's view model (the graph's case 3, `UiState(GroupRepository)`): the groups and their visibility. */
class PlaceGroupViewModel @Inject constructor(val repository: GroupRepository) : ViewModel() {

    /** All groups with their place and track counts, by title. */
    val groups: Flow<List<EntityRecord>> =
        repository.placeRepository.dao.observeSummaries().map { rows -> rows.map(EntityRecord::from) }

    /** Shows or hides the places and tracks of [group] on the map. */
    fun setGroupVisible(group: EntityRecord, visible: Boolean) {
        viewModelScope.launch {
            repository.updateItem(group.id) { (it as Group).visible = visible }
        }
    }

    /** Deletes the group [groupId] (the delete-group dialog's confirmation). */
    suspend fun loadGroup(groupId: Long) {
        repository.fetchItem(groupId)?.let { repository.emitDeletedItem(it) }
    }
}
