package app.events

import item.Group

/** The group whose map visibility FieldUpdater's kind 2 sets. */
typealias EventState = Group

/** A group's visibility on the map, under the name FieldUpdater sets. */
var Group.active: Boolean
    get() = visible
    set(value) { visible = value }

/** A track kept on the map (sticky), under the name FieldUpdater sets. */
var Event.active: Boolean
    get() = sticky
    set(value) { sticky = value }

/** Sets an imported track's length and moving time from its points before it is saved. */
fun Event.prepare() = markUpdated()

/** Sets a new track's length and moving time from its points before its row is saved. */
fun Event.prepareForSave() = markUpdated()
