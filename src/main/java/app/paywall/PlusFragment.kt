/*
 * Hosts the Plus paywall, shown as a dialog through show, whose Compose view draws a themed
 * scaffold and routes the padded body through ContentLambda index 0 back into Content. Content
 * reads the view model's UI state and wires callbacks for option choice, subscription management,
 * billing retry, the help dialog and event clearing into PlusContent. Alongside, onViewCreated
 * collects purchase events: a chosen option starts the billing purchase, and a completed purchase
 * dismisses the fragment. onStart refreshes stale billing data.
 */
package app.paywall

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.track.ManageSubscriptionAction
import app.purchase.SubscriptionOption
import app.session.googlePlayInteractionStarted
import kotlinx.coroutines.launch

class PlusFragment : BaseHiltFragment() {

    /**
     * Scoped to this fragment, so the view model and its SavedStateHandle live as long as the
     * fragment does.
     */
    val viewModel: PlusViewModel by viewModels()

    /**
     * Every activity result, whatever its request or result code, records a Google Play
     * interaction on the billing repository.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val v = viewModel.billingRepository
        v.googlePlayInteractionStarted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, matching the
        // fragment's view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MaastokartatTheme {
                MaastokartatScaffold { padding ->
                    ContentLambda(0, this@PlusFragment)(padding)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not once, and is cancelled if the view is destroyed before the
        // refresh finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshIfStale()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // purchaseFlow keeps no replay, so events emitted while no view is collecting are lost
        // rather than delivered later.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseFlow.collect {
                if (it is PurchaseFlowState.PurchasesChanged) {
                    dismiss() // Close on purchase success

                } else if (it is PurchaseFlowState.UserChoice) {
                    // requireActivity throws if the fragment is detached; the view model itself
                    // ignores activities that are not BaseActivity.
                    viewModel.connectBillingAndPurchase(requireActivity(), it.productDetails, it.offerDetails)
                }
            }
        }
    }

    @Composable
    fun Content(modifier: Modifier) {
        val resource by viewModel.uiState.collectAsStateWithLifecycle()

        // Full screen uses a fixed 16 dp top inset; otherwise the top inset also comes from a
        // dimension resource, and side insets differ between the two modes.
        val containerPadding = if (isFullScreen) {
            Modifier.padding(
                start = dimensionResource(2131165352),
                top = 16.dp,
                end = dimensionResource(2131165352)
            )
        } else {
            Modifier.padding(
                start = dimensionResource(2131165265),
                top = dimensionResource(2131165372),
                end = dimensionResource(2131165265)
            )
        }

        // Arguments are positional, so their order must follow PlusContent's parameter order; the
        // caller's modifier is applied before the container padding.
        PlusContent(
            viewModel.features,
            resource,
            { option: SubscriptionOption -> viewModel.selectOption(option) },
            ManageSubscriptionAction(this),
            viewModel::retryBillingConnection,
            viewModel::openBillingHelp,
            { viewModel.clearPurchaseEvents() },
            viewModel::closeBillingHelp,
            modifier.then(containerPadding)
        )
    }

    companion object {
        /**
         * Shows a new [PlusFragment] as a dialog from the given [FragmentManager].
         */
        fun show(manager: FragmentManager) {
            // Arguments are set before showNow, so the view model's SavedStateHandle reads
            // from_list as false; showNow commits the transaction at once.
            with(PlusFragment()) {
                arguments = bundleOf("from_list" to false)
                showNow(manager, null)
            }
        }
    }
}
