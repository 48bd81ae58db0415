package app.inject.local

/** The Room-backed local source of a repository, under the name the list screens cast to. */
typealias LocalItemDataSourceImpl = persistence.AreaRepositoryBase<*, *>
