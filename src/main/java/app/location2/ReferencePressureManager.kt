/*
 * Supplies a reference air pressure for the current position through referencePressureFlow.
 * updateReferencePressure takes one fix via getCurrentLocation. It reuses the previous value when
 * that value is recent and the position has barely moved. Otherwise it fetches a new value from a
 * lazily created LRU-backed source, with retries and a fallback. The last fetched location and its
 * time are kept in plain fields that persist between calls.
 */
package app.location2

import android.content.Context
import android.location.Location
import app.location.LocationSource
import app.track.TileSourceProvider
import com.obrotia.maastokartat.preferences.AppPreferences
import http.HttpClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.Log
import javax.inject.Inject
import javax.inject.Named
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

class ReferencePressureManager @Inject internal constructor(
    val context: Context,
    val pressureSource: SensorSupport,
    private val locationSource: LocationSource,
    private val settings: AppPreferences,
    @Named("generic") val httpClient: HttpClient
) {
    /**
     * Built on the first fetch only; pressure tiles come from ecmwfApiReferencePressureSource over
     * the generic HTTP client.
     */
    private val referencePressureLazy = lazy {
        LruReferencePressureSource(
            tileSource = TileSourceProvider {
                ecmwfApiReferencePressureSource(it, httpClient)
            }
        )
    }

    private var lastLocationTime = 0L
    private var lastLocation: Location? = null

    val referencePressureFlow = MutableStateFlow(Float.NaN)

    suspend fun updateReferencePressure() {
        Log.i("Updating reference pressure")

        val currentReferencePressure = referencePressureFlow.value
        // Fallback for failures: the last finite value, or standard sea-level pressure of 1013.25
        // hPa when there is none.
        val previousReferencePressure = currentReferencePressure.takeIf { it.isFinite() } ?: 1013.25f
        // The flow reads NaN while an update is in progress. Each normal exit below writes a value
        // back, but cancellation leaves it NaN.
        referencePressureFlow.value = Float.NaN

        val location = getCurrentLocation()
        // getCurrentLocation swallows cancellation and returns null, so this rethrows it instead
        // of treating a cancelled call as a missing fix.
        coroutineContext.ensureActive()
        if (location == null) {
            Log.w("Location is null, unable to get reference pressure. Using fallback: $previousReferencePressure")
            referencePressureFlow.value = previousReferencePressure
        } else {
            // Check if we still have valid reference pressure cached
            if (currentReferencePressure.isFinite() && lastLocation != null &&
                System.currentTimeMillis() - lastLocationTime <= LocationTiming.validityMillis &&
                !(location.distanceTo(lastLocation!!) > 1000)
            ) {
                // Reached when the old value is finite, a fetched location exists, it was fetched
                // within LocationTiming.validityMillis, and the new fix is at most 1000 m from it.
                Log.i("Reference pressure still valid, not updating")
                referencePressureFlow.value = currentReferencePressure
                return
            }

            // lastLocation and lastLocationTime change only on a successful fetch. Any failure is
            // retried up to three more times, one second apart, for at most four attempts. If
            // every attempt fails, the fallback is emitted and first() takes it.
            referencePressureFlow.value = flowOf(location)
                .map { referencePressureLazy.value.getReferencePressure(it) }
                .onEach { lastLocation = location; lastLocationTime = System.currentTimeMillis() }
                .retry(3) {
                    delay(1000)
                    true
                }
                .catch { e ->
                    Log.error(e, "Failed to get reference pressure, using fallback: $previousReferencePressure")
                    emit(previousReferencePressure)
                }
                .first()

            Log.i("Reference pressure updated: ${referencePressureFlow.value} hPa")
        }
    }

    /**
     * Waits for a single high-accuracy fix. Returns null on timeout after
     * LocationTiming.timeoutMillis, when updates cannot be requested, or on any error.
     */
    suspend fun getCurrentLocation(): Location? {
        return try {
            withTimeout(LocationTiming.timeoutMillis) {
                suspendCancellableCoroutine { continuation ->
                    val listener = locationSource.addListener(activity = null, LocationRequest(0,
                        LocationRequest.QUALITY_HIGH_ACCURACY)) {
                        // The isActive check ignores fixes that arrive after the continuation has
                        // already resumed or been cancelled.
                        if (continuation.isActive) continuation.resume(it)
                    }
                    // The listener is removed when the withTimeout job completes, whether by a
                    // fix, a null result or the timeout.
                    continuation.context[Job]?.invokeOnCompletion { locationSource.removeUpdates(listener) }
                    if (!locationSource.requestUpdates(listener)) {
                        continuation.resume(null)
                    }
                }
            }
        } catch (e: Exception) {
            // TimeoutCancellationException is tested first because it is itself a
            // CancellationException; plain cancellation is not logged.
            if (e is TimeoutCancellationException) {
                Log.i("Timed out while getting location")
            } else if (e !is CancellationException) {
                Log.error(e, "Failed to get location")
            }

            null
        }
    }
}
