package app.base2

import item.Group

/** Whether the group is not stored yet (it has no id); a new group is stored as a new row. */
var Group.isNew: Boolean
    get() = isUnset()
    set(value) {
        if (value) itemId = 0
    }
