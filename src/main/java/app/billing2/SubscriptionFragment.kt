/*
 * Shows the subscription screen: inflates its layout, titles the toolbar, sends navigation clicks
 * to the activity's back dispatcher and passes window insets to PaddingInsetsListener, with
 * topInsetView as the view sized to the top inset.
 */
package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.base.BaseFragment
import app.ui.ColumnIndexUtil
import com.obrotia.maastokartat.R

class SubscriptionFragment : BaseFragment() {

    var hasOptionalView = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // True only when the inflated layout contains optionalView. It stays false until
        // onViewCreated runs.
        hasOptionalView = view.findViewById<View>(R.id.optionalView) != null

        val topInsetView = view.findViewById<View>(R.id.topInsetView)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = getString(R.string.subscription_title)
        toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        ColumnIndexUtil.doOnApplyWindowInsets(view, PaddingInsetsListener(topInsetView))
    }
}
