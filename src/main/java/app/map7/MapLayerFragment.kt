/*
 * Renders the map layer picker in a Compose view, driven by the view model's state flow, with a
 * close button in the top-right corner. Each time the fragment starts, it asks the view model to
 * refresh purchases. While the view is started, it collects purchase events and sends each one as
 * a fragment result under "product_purchase_result". The result carries the product list and the
 * layer id. When shown as a dialog, the fragment then dismisses itself. The companion show() puts
 * the layer id into the arguments before showing.
 */
package app.map7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing2.AllowedLists
import app.maplayer.MapLayerPicker
import com.obrotia.maastokartat.shop.productdetail.ProductPurchaseResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MapLayerFragment : HiltMapFragment() {
    private val viewModelDelegate: Lazy<MapLayerViewModel> = viewModels<MapLayerViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(inflater.context)
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
        // picker does not outlive the fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ScreenContent(Modifier)
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        // Launched in the fragment's scope on every onStart, so returning to the screen triggers
        // another refresh.
        lifecycleScope.launch {
            viewModelDelegate.value.refreshPurchases()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it is started
            // again, so results are sent only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelDelegate.value.purchaseEvents.collect {
                    sendPurchaseResult(it)
                }
            }
        }
    }

    private suspend fun sendPurchaseResult(list: ArrayList<String>) {
        // Only in dialog mode, the result is held back by 900 ms before it is sent and the dialog
        // closes.
        if (showsDialog) {
            delay(900)
        }
        val result = ProductPurchaseResult(list, viewModelDelegate.value.mapLayerId)
        // The same string is both the result key and the bundle key, so a listener registered
        // under it reads the ProductPurchaseResult with that name.
        setFragmentResult("product_purchase_result", bundleOf("product_purchase_result" to result))
        if (showsDialog) {
            dismissAllowingStateLoss()
        }
    }

    @Composable
    fun ScreenContent(modifier: Modifier) {
        Box(modifier) {
            val value = viewModelDelegate.value.layerIcons.collectAsStateWithLifecycle().value
            // The picker's dismiss callback uses dismissAllowingStateLoss, while the close button
            // below uses plain dismiss.
            MapLayerPicker(value, { dismissAllowingStateLoss() }, null)
            IconButton(onClick = ::dismiss, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, mapLayerId: String) {
            val obj = MapLayerFragment()
            // The layer id travels as an argument so the view model can read it from
            // SavedStateHandle under the same "map_layer_id" key.
            obj.arguments = bundleOf("map_layer_id" to mapLayerId)
            obj.show(fragmentManager, null)
        }
    }
}
