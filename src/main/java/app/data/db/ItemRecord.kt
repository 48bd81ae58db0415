package app.data.db

/** A row of one of the item tables (place, track, item_group, user, saved_area) as its Room entity. */
interface ItemRecord
