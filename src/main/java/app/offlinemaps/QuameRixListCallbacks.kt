/*
 * Provides click handlers as extension properties whose getters build a new lambda on each access.
 * A map selection result opens the planning activity for its layer after a short delay. A product
 * click is handled only under a SubscriptionFragment parent. With an optional view, the product
 * replaces the inline container. Otherwise it is shown through the child fragment manager. Plus
 * product ids get PlusFragment marked from_list, and other ids get ProductDetailFragment.
 */
package app.offlinemaps

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.paywall.PlusFragment
import app.settings.ProductDetailFragment
import app.store.ProductCatalog
import app.billing2.SubscriptionFragment
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import com.obrotia.maastokartat.shop.productlist.ProductListFragment
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionResult
import host.HostContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object QuameRixListCallbacks {

    /**
     * Does nothing when the fragment has no context; the cast throws if the host is not a
     * HostContext.
     */
    val QuameRixListFragment.onTileDownloadRequested: (MapSelectionResult) -> Unit
        get() = { result: MapSelectionResult ->
            val ctx = context
            if (ctx != null) {
                val activity = ctx as HostContext
                // The coroutine runs in the fragment's lifecycle scope, so destroying the fragment
                // cancels a pending start.
                lifecycleScope.launch {
                    // Brief pause before opening the planning view
                    delay(200L)
                    val preselectIntent =
                        QuameRixPlanningActivity.createIntent(
                            activity,
                            result.layerId,
                            false,
                        )
                    // Ignored when an activity was already started since the fragment's last
                    // onStart.
                    startActivityOnce(preselectIntent)
                }
            }
        }

    /**
     * Does nothing unless the parent fragment is a SubscriptionFragment.
     */
    val ProductListFragment.onProductClicked: (String) -> Unit
        get() = { product: String ->
            val subFragment = parentFragment as? SubscriptionFragment
            subFragment?.let { fm ->
                if (fm.hasOptionalView) {
                    // Inline replacement only runs while the subscription fragment is added;
                    // otherwise the click is ignored.
                    if (fm.isAdded) {
                        fm.childFragmentManager.commit {
                            // Lets the fragment manager optimise this replace together with other
                            // pending operations.
                            setReorderingAllowed(true)
                            val showInline: Fragment =
                                if (ProductCatalog.plusProductIds.contains(product)) {
                                    PlusFragment().apply {
                                        arguments =
                                            bundleOf(
                                                "from_list" to true,
                                            )
                                    }
                                } else {
                                    ProductDetailFragment.newInstance(product, null, true, null, null)
                                }
                            // replace removes whatever fragment is in fragment_container, so only
                            // one product view is shown inline at a time.
                            replace(
                                R.id.fragment_container,
                                showInline,
                            )
                        }
                    }
                } else {
                    // Without an optional view, the same product choice is shown over the child
                    // fragment manager instead.
                    if (ProductCatalog.plusProductIds.contains(product)) {
                        val m = fm.childFragmentManager
                        // Shown as a dialog with no tag, so repeated clicks can stack several
                        // instances.
                        PlusFragment()
                            .apply {
                                arguments =
                                    bundleOf(
                                        "from_list" to true,
                                    )
                            }.show(
                                m,
                                null,
                            )
                    } else {
                        ProductDetailFragment.show(
                            fm.childFragmentManager,
                            product,
                            true,
                        )
                    }
                }
            }
        }
}
