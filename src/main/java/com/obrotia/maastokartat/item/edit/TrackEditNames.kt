package com.obrotia.maastokartat.item.edit

import item.Group
import kotlinx.coroutines.flow.first

/** The groups a track can be saved in, once the group table has been read. */
suspend fun TrackEditViewModel.loadGroups(): List<Group> = uiState.first { it.isNotEmpty() }
