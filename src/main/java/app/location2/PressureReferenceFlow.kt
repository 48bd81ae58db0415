package app.location2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import android.location.Location
import app.flow2.awaitResponse
import app.logging.Log2
import com.obrotia.maastokartat.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private fun Flow<*>.pressureReferenceFlow(index: Int, tracker: ReferencePressureManager) = transform<Any?, Any> { value ->
    when (index) {
        // Emits whether the value is 0 and the device has a pressure sensor
        0 -> {
            // The value must be an Int, otherwise the cast throws. Example: 0 on a device with a
            // pressure sensor emits true.
            emit((value as Int) == 0 && SensorSupport.hasPressureSensor(tracker.context))
        }

        // Fetch the reference pressure for the location from OpenWeatherMap
        else -> {
            val loc = value as Location
            Log2.debug("Getting reference pressure")
            // The URL format string receives latitude first, then longitude.
            val url = tracker.context.getString(R.string.openweathermapUrl, loc.latitude, loc.longitude)
            // The network call and body parsing run on the IO dispatcher, off the collector's
            // thread.
            val apiResult = withContext(Dispatchers.IO) {
                val request: Request = Request.Builder().url(url).build()
                val call = tracker.httpClient.newCall(request = request)

                val response = call.awaitResponse()

                // An unsuccessful response throws, so the flow fails and no pressure is emitted.
                if (!response.isSuccessful) error("OpenWeatherMap server returned response code ${response.code}")
                val body = checkNotNull(response.body) { "Empty body received from OpenWeatherMap" }
                // A body without a "main" object makes this throw a JSONException.
                val bodyJson = JSONObject(body.string()).getJSONObject("main")

                // Prefer 'pressure at sea level', otherwise fall back to weather station pressure
                (if (bodyJson.has("sea_level")) {
                    bodyJson.getDouble("sea_level")
                } else {
                    bodyJson.getDouble("pressure")
                }).toFloat()
            }
            emit(apiResult)
        }
    }
}

/** The reference pressure at [location] from the weather server (OpenWeatherMap), read through [httpClient]. */
internal suspend fun ReferencePressureManager.ecmwfApiReferencePressureSource(location: Location, httpClient: http.HttpClient): Float =
    kotlinx.coroutines.flow.flowOf(location).pressureReferenceFlow(1, this).first() as Float

/**
 * The collector the location flows hand each value to: [mode] 0 emits whether the value is 0 and the
 * device has a pressure sensor, 1 the reference pressure at the emitted location.
 */
class PressureReferenceFlow(
    private val collector: FlowCollector<Any?>,
    private val tracker: Any?,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value goes through its own one-element flow, so its work finishes before this emit
        // returns.
        collector.emitAll(flowOf(value).pressureReferenceFlow(mode, tracker as ReferencePressureManager))
    }
}
