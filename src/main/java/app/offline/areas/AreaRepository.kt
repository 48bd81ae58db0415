package app.offline.areas

import app.inject.LocalItemDataSource

/** The local data source of the saved offline map areas (table `saved_area`). */
interface AreaRepository : LocalItemDataSource
