package app.base2

suspend fun bindActionModeFlag(fragment: ItemListFragment, labelInfo: LabelInfo, index: Int) =
    fragment.actionModeActive.collect(StateFlagCollector(index, 0, labelInfo))
