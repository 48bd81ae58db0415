package app.base2

import app.common.SelectableAdapter

/** The ids of the rows selected in this adapter. */
val SelectableAdapter.selectedIds: LongArray
    get() = getSelectedIds()
