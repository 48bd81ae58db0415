package app.base2

import app.callbacks.FlowCollectorCallback
import com.obrotia.maastokartat.item.list.MyItemsListActivity

/**
 * Collects the pager adapter holder's flow into a FlowCollectorCallback bound to this activity,
 * suspending while it collects.
 */
suspend fun MyItemsListActivity.pagerAdapterCollector() =
    pagerAdapter.holder.flow.collect(FlowCollectorCallback(14, this))
