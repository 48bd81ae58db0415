package app.data

/** A row of the place list, under the name the place list's sorting uses. */
typealias LongItem = app.items.LongItem
