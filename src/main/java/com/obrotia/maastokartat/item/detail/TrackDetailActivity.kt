/*
 * Opens a pager of track details. Pages come from ItemDetailPagerAdapter, and the ids come from a
 * TrackDetailViewModel. Unlike the place screen, its intent carries only the starting id and the
 * paging flag, with no list of ids to page through.
 */
package com.obrotia.maastokartat.item.detail

import app.base.BaseActivity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.detail.HiltBaseActivity
import app.detail.ItemIdAdapter
import app.detail.PagingViewModel
import app.detail.TrackDetailViewModel

class TrackDetailActivity : HiltBaseActivity() {
    override fun createAdapter(activity: BaseActivity, itemIds: MutableList<Long>): ItemIdAdapter =
        ItemDetailPagerAdapter(activity, itemIds)

    override val viewModel: PagingViewModel by viewModels<TrackDetailViewModel>()

    companion object {
        fun createIntent(
            context: Context,
            itemId: Long,
            pagingEnabled: Boolean,
        ): Intent =
            Intent(context, TrackDetailActivity::class.java).apply {
                putExtra("item_id", itemId)
                putExtra("paging_enabled", pagingEnabled)
            }

        // A shortcut that opens a single track with paging turned off.
        fun createIntentWithDefaults(
            context: Context,
            itemId: Long,
        ): Intent =
            createIntent(context, itemId, false)
    }
}
