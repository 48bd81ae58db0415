package repository

/** The groups' repository, under the name the track edit screen imports. */
typealias GroupRepository = app.repository.GroupRepository
