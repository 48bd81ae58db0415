package app.repository

import item.Group

/** Saves a new [group]; it gets its id. */
suspend fun GroupRepository.insert(group: Group): Group = createGroup(group)
