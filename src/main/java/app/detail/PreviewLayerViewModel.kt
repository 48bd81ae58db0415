package app.detail

import androidx.lifecycle.ViewModelProvider
import app.map5.MapLayerViewModel
import com.obrotia.maastokartat.item.detail.BaseMapFragment

/**
 * The preview map's layer view model: the one the fragment's own `viewModels()` holds (same owner, factory and
 * key), for the preview's loader and its layer collector (ItemDetailLoader, CollectUiStateJob).
 */
internal val BaseMapFragment<*>.layerViewModel: MapLayerViewModel
    get() = ViewModelProvider(this)[MapLayerViewModel::class.java]
