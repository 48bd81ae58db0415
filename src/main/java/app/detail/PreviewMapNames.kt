package app.detail

import app.gpx.GpxItem
import com.obrotia.maastokartat.item.detail.BaseMapFragment
import kotlinx.coroutines.flow.Flow

/** The preview map's view model, under the name [CollectTrackFlowJob] reads. */
val BaseMapFragment<*>.mapLayerViewModel: MapStateViewModel get() = getMapLayerViewModel()

/**
 * The item the preview map shows, under the name [CollectTrackFlowJob] reads: a track preview's saved track
 * ([TrackMapViewModel.trackData] holds its points), else the view model's item (the place of [PlaceListViewModel2]).
 */
@Suppress("UNCHECKED_CAST")
val MapStateViewModel.trackFlow: Flow<GpxItem?>
    get() = if (this is TrackMapViewModel) trackState else trackData as Flow<GpxItem?>
