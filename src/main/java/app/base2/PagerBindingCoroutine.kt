package app.base2

/**
 * Copies the fragment's action mode state into bit index of labelInfo's flags.
 */
suspend fun bindActionModeFlag(fragment: ItemListFragment<*, *>, labelInfo: LabelInfo, index: Int): Nothing =
    fragment.actionModeActive.collect(StateFlagCollector(index, 0, labelInfo))
