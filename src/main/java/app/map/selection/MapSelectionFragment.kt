/*
 * Hosts the map layer picker as a dialog whose UI is a single Compose view. Options arrive as a
 * parcelable argument and are read in onCreate, before the view is built. Content then combines
 * them with the view model's item list and track info preferences. List events go through
 * SelectionCallbacks, either back to onLayerSelected or to a layer info sheet. A selection runs
 * LayerSelectedAction on the lifecycle scope to post the result and close the dialog.
 */
package app.map.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.ClickThrottle
import app.map8.TrackInfoSetting as MapSettingsLambda
import app.map8.LayerSelectionList
import app.map.selection.BaseSelectionFragment
import app.shop.ProductManager
import com.obrotia.maastokartat.shop.productdetail.ProductPurchaseResult
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MapSelectionFragment : BaseSelectionFragment() {

    /**
     * Assigned in onCreate; reading it earlier, from Content or LayerSelectedAction, throws
     * because the lateinit is still uninitialized.
     */
    lateinit var options: MapSelectionOptions
    val viewModel: MapSelectionViewModel by viewModels()
    /**
     * Shared with SelectionCallbacks, so layer taps and info taps both pass through the same
     * debounce.
     */
    val selectionThrottle = ClickThrottle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key fall back to default options, so the fragment still
        // works when it is created without show.
        options = arguments?.getParcelable(ARG_MAP_SELECTION_OPTIONS) ?: MapSelectionOptions()
        // Pushes this option into the view model before the UI starts collecting items.
        viewModel.showOnlyDownloadable.value = options.showOnlyDownloadable
        // Registers onProductPurchased as the handler for purchase results arriving on the child
        // fragment manager, passing this fragment along with it.
        ProductManager.setPurchaseResultListener(
            childFragmentManager,
            this,
            ::onProductPurchased
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = inflater.context

        return ComposeView(ctx).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // SelectionContent kind 1 applies the app theme and then composes kind 0, the titled
            // surface that calls Content.
            setContent { SelectionContent(1, this@MapSelectionFragment)(currentComposer, 0) }
        }
    }

    @Composable
    fun Content(modifier: Modifier) {
        // The list recomposes on each new item list and collects only while the lifecycle is at
        // least started.
        val items by viewModel.items.collectAsStateWithLifecycle()
        val prefs = viewModel.preferences
        val mode = prefs.trackInfoMode
        val segmentLengthInMinutes = prefs.trackInfoSegmentLength
        // Callback kinds 0, 1 and 2 handle a layer tap, an info tap and a track info mode or
        // segment length change, as dispatched in SelectionCallbacks.
        LayerSelectionList(
            items = items,
            options = options,
            onLayerSelected = SelectionCallbacks(0, this),
            onLayerInfoSelected = SelectionCallbacks(1, this),
            modifier = modifier,
            layerTypeAndTrackInfoLength = MapSettingsLambda(mode, segmentLengthInMinutes),
            onModeAndSegmentLengthSelected = SelectionCallbacks(2, this)
        )
    }

    private fun onProductPurchased(result: ProductPurchaseResult) {
    }

    fun onLayerSelected(layerId: String) {
        // When updateActiveLayer is false, the layer is only reported as a result and the stored
        // active layer stays unchanged.
        if (this.options.updateActiveLayer) {
            viewModel.setActiveLayer(layerId)
        }
        // Runs in lifecycleScope so the exit delay suspends rather than blocks, and it is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            LayerSelectedAction(
                this@MapSelectionFragment, layerId
            ).run()
        }
    }

    companion object {
        /**
         * Key used to store MapSelectionOptions in Fragment arguments
         */
        const val ARG_MAP_SELECTION_OPTIONS = "map_selection_options"

        /**
         * Shows the MapSelectionFragment dialog with default options.
         * 
         * @param fragmentManager The FragmentManager to use
         */
        fun showDefault(fragmentManager: FragmentManager) {
            show(fragmentManager, MapSelectionOptions())
        }

        /**
         * Shows the MapSelectionFragment dialog with specified options.
         * 
         * @param fragmentManager The FragmentManager to use
         * @param options Configuration options for the map selection behavior
         */
        fun show(fragmentManager: FragmentManager, options: MapSelectionOptions) {
            // Options are stored in arguments rather than passed to a constructor, so they survive
            // when the system recreates the fragment.
            MapSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_MAP_SELECTION_OPTIONS, options)
                }
            }.show(fragmentManager, null)
        }
    }
}
