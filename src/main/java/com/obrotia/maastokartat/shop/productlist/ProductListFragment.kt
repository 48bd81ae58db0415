package com.obrotia.maastokartat.shop.productlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.billing2.AllowedLists
import app.offlinemaps.QuameRixListCallbacks.onProductClicked
import app.paywall.ContentLambda
import app.paywall.MaastokartatScaffold
import app.paywall.MaastokartatTheme
import app.productlist.ui.ProductListFragmentBase
import app.productlist.ui.ProductListUiData
import app.productlist.ui.ProductListViewModel
import billing.Product
import com.obrotia.maastokartat.R
import kotlinx.coroutines.launch

/** The shop's list of the app's products (in SubscriptionFragment's layout) and which of them are owned; a tap opens the product. */
class ProductListFragment : ProductListFragmentBase() {

    val viewModel: ProductListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaastokartatTheme {
                    MaastokartatScaffold { padding -> ContentLambda(2, this@ProductListFragment)(padding) }
                }
            }
        }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch { viewModel.refreshIfStale() }
    }

    /** The products, each with its title, description and whether it is owned. */
    @Composable
    fun Content(modifier: Modifier) {
        val resource by viewModel.uiState.collectAsStateWithLifecycle()
        val owned = resource.data as? ProductListUiData
        @Suppress("UNCHECKED_CAST")
        val products = AllowedLists.allProducts as List<Product>
        LazyColumn(modifier) {
            items(products) { product -> ProductRow(product, owned != null && isOwned(product, owned)) }
        }
    }

    @Composable
    fun ProductListContent(modifier: Modifier) = Content(modifier)

    private fun isOwned(product: Product, owned: ProductListUiData): Boolean = when {
        AllowedLists.SUBSCRIPTION_SKUS.contains(product) -> owned.plusSubscriptionActive
        product == AllowedLists.OVERLAYS -> owned.propertyBoundariesSubscriptionActive
        else -> owned.ownedInAppProductIds.contains(product.productId)
    }

    @Composable
    private fun ProductRow(product: Product, owned: Boolean) {
        val context = LocalContext.current
        fun text(prefix: String): String? = context.resources
            .getIdentifier("${prefix}_${product.productId}", "string", context.packageName)
            .takeIf { it != 0 }?.let { context.getString(it) }
        Column(
            Modifier.fillMaxWidth().clickable { onProductClicked(product.productId) }.padding(16.dp)
        ) {
            Text(text("product_title") ?: context.getString(R.string.product_name_plus), style = MaterialTheme.typography.titleMedium)
            text("product_description")?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            if (owned) Text(context.getString(R.string.owned), style = MaterialTheme.typography.labelMedium)
        }
    }
}
