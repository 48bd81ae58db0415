package item

import app.common.IdentifiedItem

/** A group of places and tracks (table `item_group`); hidden groups are left off the map. */
class Group : IdentifiedItem() {
    var title: String = ""
    var description: String? = null
    var visible: Boolean = true

    /** Lists of groups (the edit and import forms' ArrayAdapters) show their titles. */
    override fun toString(): String = title
}
