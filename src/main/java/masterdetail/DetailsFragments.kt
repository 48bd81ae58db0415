package masterdetail

import androidx.fragment.app.Fragment
import offlinemaps.BaseListFragment

/** The details fragment the list shows in its details pane, if any. */
fun BaseListFragment<*, *>.findDetailsFragment(): Fragment? =
    detailsFragmentManager?.findFragmentByTag("item_details_fragment")
