package app.base2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.GroupRepository
import item.Group
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The group list's view model (the graph's case 3, `UiState(GroupRepository)`): the groups and their visibility. */
class PlaceGroupViewModel @Inject constructor(val repository: GroupRepository) : ViewModel() {

    /** All groups, as the group table holds them. */
    val groups: Flow<List<Group>> = repository.placeRepository.observeAll()

    /** Shows or hides the places and tracks of [group] on the map. */
    fun setGroupVisible(group: Group, visible: Boolean) {
        viewModelScope.launch {
            repository.updateItem(group.itemId) { (it as Group).visible = visible }
        }
    }
}
