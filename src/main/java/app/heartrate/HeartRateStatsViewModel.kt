/*
 * Computes heart rate statistics for one section of a track and publishes them through the stats
 * StateFlow. On creation it reads trackId and rowData from the SavedStateHandle and loads the
 * track. It then takes the points that fall in the row's length range and collects them into a
 * RingBuffer seeded with the row's average heart rate and the configured zones. Collection runs on
 * defaultDispatcher, and the result is set on the viewModelScope coroutine. Stats stays null while
 * this runs, and it stays null for good if rowData is absent or the track cannot be loaded.
 */
package app.heartrate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLog
import app.data.db.TrackRepository
import app.track3.TrackDataLoader
import app.track3.TrackInjector
import app.util.SampleCollector
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.track.TrackInfoRowData
import com.obrotia.maastokartat.track.TrackRecorder
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeartRateStatsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settings: AppPreferences,
    private val trackRecorder: TrackRecorder,
    private val trackRepository: TrackRepository,
    private val loadTrackDataUseCase: TrackDataLoader,
    private val getTrackPointsInLengthRangeUseCase: TrackInjector,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * A missing trackId becomes 0, which is then passed to the repository lookup.
     */
    private val trackId: Long = savedStateHandle.get<Long>("trackId") ?: 0L
    private val rowData: TrackInfoRowData? = savedStateHandle.get("rowData")

    private val _stats = MutableStateFlow<RingBuffer?>(null)
    val stats: StateFlow<RingBuffer?> = _stats.asStateFlow()

    init {
        AppLog.logger.info("HeartRateStatsViewModel init")
        viewModelScope.launch {
            rowData?.let { rd ->
                val event = trackRepository.getTrackEvent(trackId) ?: trackRecorder.defaultEvent
                val track = loadTrackDataUseCase.fetchTrackData(event)
                if (track != null) {
                    val hrZones = settings.getHeartRateZones()
                    val zones = settings.getHeartRateZones()
                    val avgHr = rd.avgHr
                    val ringBuffer = RingBuffer(avgHr, zones)

                    val hrStats = withContext(defaultDispatcher) {
                        val startLength = rd.startLength
                        // The range is start plus length: a row starting at 1200 with length 500
                        // covers 1200 to 1700.
                        val endLength = rd.startLength + rd.length
                        val trackPoints = getTrackPointsInLengthRangeUseCase(
                            track, startLength, endLength
                        )
                        // The Ref holders let SampleCollector write its result back. resultRef
                        // starts as the seeded buffer, and whatever it holds after collection
                        // becomes the result.
                        val objRef = Ref.ObjectRef<Any?>()
                        val resultRef = Ref.ObjectRef<RingBuffer>().apply {
                            element = ringBuffer
                        }
                        val coll = SampleCollector(resultRef, objRef, hrZones, 3)
                        // collect suspends until the points flow completes, so the result is read
                        // only after every point has been processed.
                        trackPoints.collect(coll)
                        resultRef.element
                    }
                    _stats.value = hrStats
                }
            }
        }
    }

    companion object
}
