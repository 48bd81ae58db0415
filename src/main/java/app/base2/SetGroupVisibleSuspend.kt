package app.base2

import app.data.FieldUpdater

// Stores the visibility of a group in the repository
suspend fun PlaceGroupViewModel.updateGroupVisibility(groupId: Long, isVisible: Boolean) {
    // Writes only the one field chosen by FieldUpdater for this group.
    repository.updateItem(
        groupId,
        FieldUpdater(
            2,
            isVisible
        )
    )
}
