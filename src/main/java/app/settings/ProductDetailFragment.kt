/*
 * Shows one billable product as a Compose page in a fragment that may be shown as a dialog, built
 * through the Factory companion, which packs the product ID and optional links into its arguments.
 * Once the view exists, a coroutine watches purchases and, on a match, sends the result back
 * through setFragmentResult, may open an after-purchase link and closes the dialog. Each resume
 * refreshes billing data. The Compose content reads the view model's state and wires its callbacks
 * to purchase, resolve and dismiss actions. Dismissal may open a return link.
 */
package app.settings

import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.billing.BillableProduct
import app.session.googlePlayInteractionStarted
import app.settings.ProductDetailScreen as g
import com.obrotia.maastokartat.preferences.UserPreferences
import com.obrotia.maastokartat.shop.productdetail.ProductPurchaseResult
import com.obrotia.maastokartat.utils.DeepLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProductDetailFragment : HiltPreferenceFragment() {

    /**
     * The extension functions in this package reach this property as viewModel, so it cannot be
     * made private without breaking them.
     */
    val viewModel by viewModels<BillingViewModel>()

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every activity result, whatever the request or result code.
        viewModel.billingRepository.googlePlayInteractionStarted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is not tied
            // to when the view is attached to or detached from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ShopTheme(fullyTransparentStatusBar = false) {
                    ProductDetailPage()
                }
            }
        }
    }

    @Composable
    private fun ProductDetailPage() {
        val productId = viewModel.productId
        val title = stringResource(
            when {
                // The branches are checked in order, so an ID matching one of the four named
                // products gets that title before the map-pack check runs, and an ID matching none
                // of them gets the last string.
                productId == BillableProduct.plus.productId -> 2131952329
                productId == BillableProduct.pro.productId -> 2131952332
                productId == BillableProduct.terrain.productId -> 2131952331
                productId == BillableProduct.elevation.productId -> 2131952330
                productId in BillableProduct.mapPackIds -> 2131952271
                else -> 2131952484
            }
        )

        TitledDialogContent(title = title) { modifier ->
            ProductDetailContent(modifier)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts a new refresh on every resume. The view lifecycle scope cancels it if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection lasts until the view is destroyed. viewLifecycleOwner is available only once
        // the view has been created, which is why this launch happens here.
        viewLifecycleOwner.lifecycleScope.launch {
            collectSuggestions()
        }
    }

    /**
     * Delivers the purchased product IDs as a fragment result. Unless launched from a list,
     * opens the after-purchase link and closes the dialog.
     */
    internal suspend fun handlePostPurchaseActions(purchasedProductIds: ArrayList<String>) {
        if (!viewModel.isLaunchedFromList()) {
            delay(900)
        }

        // Both the request key and the bundle key are product_purchase_result. A listener
        // registered under that request key on the same FragmentManager receives the bundle.
        val result = ProductPurchaseResult(purchasedProductIds, viewModel.productData())
        setFragmentResult("product_purchase_result", bundleOf("product_purchase_result" to result))

        if (!viewModel.isLaunchedFromList()) {
            val activity = activity
            val link = viewModel.afterPurchaseLink()
            if (activity != null && link != null) {
                // The link is cleared before startActivity, so it is cleared even if the launch
                // throws.
                viewModel.clearAfterPurchaseLink()
                startActivity(link.toIntent(activity), null)
            }
            // Only a fragment shown as a dialog is dismissed. The allowing-state-loss variant
            // avoids an exception if this runs after the state has been saved.
            if (showsDialog)
                dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val context = context
        val link = viewModel.returnLink()
        // Launch the return link only while this fragment is resumed
        if (context != null && link != null && lifecycle.currentState == Lifecycle.State.RESUMED) {
            // toIntent takes a ContextWrapper, so the fragment's context is cast. An Activity
            // context is a ContextWrapper.
            startActivity(link.toIntent(context as ContextWrapper), null)
        }
    }

    @Composable
    fun ProductDetailContent(modifier: Modifier) {
        // Collection pauses while the lifecycle is below STARTED, so the page does not receive
        // state updates while it is hidden.
        val uiState by viewModel.uiState().collectAsStateWithLifecycle()
        val contentModifier =
            if (showsDialog)
                Modifier.padding(
                    start = dimensionResource(2131165352),
                    top = 16.dp,
                    end = dimensionResource(2131165352)
                )
            else
                Modifier.padding(
                    start = dimensionResource(2131165265),
                    top = dimensionResource(2131165372),
                    end = dimensionResource(2131165265)
                )
        // Coroutines started by the callbacks below run in this scope and are cancelled when
        // ProductDetailContent leaves the composition.
        val scope = rememberCoroutineScope()

        // The arguments are passed by position, so their order must follow g's parameter order.
        // The product-ID callback shows another instance of this fragment, for that ID, on the
        // parent fragment manager.
        g(
            viewModel.displayName(),
            viewModel.isProcessing(),
            uiState,
            { dismiss() },
            { scope.launch { purchaseItem() } },
            { scope.launch { resolveProduct() } },
            { productId: String -> Factory.show(parentFragmentManager, productId) },
            viewModel::showPurchaseIssue,
            viewModel::hidePurchaseIssue,
            viewModel::showBillingHelpDialog,
            viewModel::hideBillingHelpDialog,
            modifier.then(contentModifier),
            false,
            viewModel::manageSubscriptions,
            false,
            { dismiss() }
        )
    }

    companion object Factory {

        /**
         * Only productId is required. Any null argument is still stored in the bundle, as a null
         * entry.
         */
        fun newInstance(
            productId: String,
            productData: String? = null,
            fromList: Boolean = false,
            processAfterPurchase: DeepLink? = null,
            upLink: DeepLink? = null
        ) = ProductDetailFragment()
            .apply {
                // These string keys are the only record of the arguments, so any code reading them
                // must use the same keys.
                arguments = bundleOf(
                    "product_id" to productId,
                    "product_data" to productData,
                    "from_list" to fromList,
                    "after_purchase_link" to processAfterPurchase,
                    "return_link" to upLink
                )
            }

        fun show(
            manager: FragmentManager,
            productId: String,
            fromList: Boolean = false,
            processAfterPurchase: DeepLink? = null,
            upLink: DeepLink? = null
        ) {
            // This path never supplies productData, and the fragment is shown with a null tag.
            newInstance(productId, fromList = fromList, processAfterPurchase = processAfterPurchase, upLink = upLink)
                .show(
                    manager, null
                )
        }
    }
}
