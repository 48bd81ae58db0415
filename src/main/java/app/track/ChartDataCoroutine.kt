/*
 * Returns null without track data; otherwise runs a ChartDataLoader on the model's default
 * dispatcher and returns whatever it yields.
 */
package app.track

import app.trackdata.TrackData
import com.obrotia.maastokartat.track.TrackChartsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun chartDataCoroutine(model: TrackChartsViewModel, data: TrackData?): Any? =
    if (data == null) null else withContext(model.defaultDispatcher, ChartDataLoader(model, data, null) as suspend CoroutineScope.() -> Any?)
