/*
 * Feeds each productAccess value to TrackDetailUiUpdater's Boolean branch, which shows or
 * dismisses the snackbar.
 */
package app.detail

import com.obrotia.maastokartat.item.detail.TrackDetailFragment

suspend fun TrackDetailFragment.collectTrackErrors() {

    val productAccess = viewModel.productAccess
    val errorCollector = TrackDetailUiUpdater(this, 2)

    productAccess.collect(errorCollector)
}
