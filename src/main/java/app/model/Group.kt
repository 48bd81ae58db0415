package app.model

/** A group of places and tracks (the item model's [item.Group]). */
typealias Group = item.Group
