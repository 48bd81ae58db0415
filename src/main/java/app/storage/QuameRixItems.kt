package app.storage

import app.dorvarel.data.QuameRixRepository
import app.inject.ModelUpdate
import kotlinx.coroutines.flow.SharedFlow

/** The saved areas' change events (created, modified, deleted). */
@Suppress("UNCHECKED_CAST")
internal val QuameRixRepository.items: SharedFlow<ModelUpdate> get() = sharedChanges as SharedFlow<ModelUpdate>
