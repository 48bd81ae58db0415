/*
 * Opens a pager of place details. A PlaceListViewModel supplies the ids, and each page comes from
 * RecordedTrackPagerAdapter. The companion object builds the intent that carries the starting id,
 * the paging flag and an optional list of ids to page through.
 */
package com.obrotia.maastokartat.item.detail

import app.base.BaseActivity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.detail.InjectedActivity
import app.detail.ItemIdAdapter
import app.detail.PagingViewModel
import app.detail.PlaceListViewModel
import ui.FragmentContextWrapper

class PlaceDetailActivity : InjectedActivity() {
    override fun createAdapter(activity: BaseActivity, itemIds: MutableList<Long>): ItemIdAdapter =
        RecordedTrackPagerAdapter(activity, itemIds)

    override val viewModel: PagingViewModel by viewModels<PlaceListViewModel>()

    companion object {
        fun createIntent(
            context: Context,
            itemId: Long,
            pagingEnabled: Boolean,
            availableItemIds: List<Long>,
        ): Intent =
            Intent(context, PlaceDetailActivity::class.java).apply {
                putExtra("item_id", itemId)
                putExtra("paging_enabled", pagingEnabled)
                // An empty list adds no extra at all, so the receiving side sees the extra as
                // absent rather than as an empty array.
                if (availableItemIds.isNotEmpty()) {
                    putExtra("available_item_ids", availableItemIds.toLongArray())
                }
            }

        // It passes an empty list, so the intent has no "available_item_ids" extra, and paging is
        // off unless asked for.
        fun createIntentWithDefaults(
            context: FragmentContextWrapper,
            itemId: Long,
            pagingEnabled: Boolean = false,
        ): Intent =
            createIntent(context, itemId, pagingEnabled, emptyList())
    }
}
