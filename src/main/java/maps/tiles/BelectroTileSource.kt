/*
 * Builds tile URLs from a template with {W}, {Z}, {Y} and {X} placeholders, where the template can
 * be replaced at run time. refresh first applies any template saved in shared preferences. It
 * then, at most once per 24 hours, posts to a map-list endpoint, takes the url of the map with a
 * fixed id, and stores it both in urlFormat and in preferences. tileUrl reads whatever urlFormat
 * holds at the time, so refresh should run before tiles are requested.
 */
package maps.tiles

import android.os.SystemClock
import androidx.core.content.edit
import app.network.await
import app.maplayers.TileId
import app.maplayers.TileKey
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.preferences.AppPreferences
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import app.logging.Log2
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BelectroTileSource(
    tileSet: TileKey,
    bounds: LatLngBounds,
    private val settings: AppPreferences,
    private val httpClient: OkHttpClient,
) : TileSource(tileSet, 10, 18, bounds, "png") {
    /**
     * Built-in template used until refresh loads a saved or fetched one.
     */
    private var urlFormat = "https://tanger.belectro.fi/tiles/mmltopo/v20240304s/{W}/{Z}/{Y}/{X}?ref=aa34"
    /**
     * Zero means no refresh has completed yet. It is also set when the server answers with an
     * error or an empty body, because updateUrlFormat returns without throwing in those cases.
     */
    private var lastRefreshMillis = 0L

    companion object {
        private val REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(24)
    }

    /**
     * The path puts Y before X; for example, with tile size 256, x=3, y=5 and z=10, the path
     * becomes /256/10/5/3.
     */
    override fun tileUrl(tileId: TileId): URL {
        return URL(
            urlFormat
                .replace("{X}", tileId.x.toString())
                .replace("{Y}", tileId.y.toString())
                .replace("{Z}", tileId.z.toString())
                .replace("{W}", tileSet.tileSize.toString())
        )
    }

    override suspend fun refresh() {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot and is not affected by clock changes, so the 24-hour
        // window cannot be skewed by the user setting the time.
        if (lastRefreshMillis != 0L && now - lastRefreshMillis < REFRESH_INTERVAL_MS) return

        // The saved template is applied before the network call, so a failed fetch still leaves
        // the last stored template in use; an empty string is ignored.
        settings.sharedPreferences().getString("belectro_url_format", null)?.let { format ->
            if (format.isNotEmpty()) urlFormat = format
        }

        try {
            updateUrlFormat()
            lastRefreshMillis = now
        } catch (e: Exception) {
            Log2.error(e, "Failed to update Belectro tile source url format")
        }
    }

    private suspend fun updateUrlFormat() {
        val req = Request.Builder().apply {
            url("https://tanger.belectro.fi/api/v1/maps/list")
            val json = """{"application" : "YOUR_APPLICATION_ID", "language" : "fi"}"""
            method("POST", json.toRequestBody("application/json;charset=UTF-8".toMediaType()))
        }.build()
        val res = httpClient.newCall(req).await()
        if (!res.isSuccessful) {
            Log2.warn("Map list request returned error: ${res.code}")
            return
        }
        val body = res.body
        if (body == null) {
            Log2.warn("Map list request returned empty body")
            return
        }

        // Parsing runs on the IO dispatcher because body.string() reads the response stream.
        // urlFormat is assigned only after the block returns, so a parse error or a missing id
        // leaves it as it was.
        urlFormat = withContext(Dispatchers.IO) {
            val json = JSONObject(body.string())
            val groups = json.getJSONArray("base_map_groups")

            var url = ""
            for (i in 0..<groups.length()) {
                val group = groups.getJSONObject(i)
                val maps = group.getJSONArray("maps")
                for (j in 0..<maps.length()) {
                    val map = maps.getJSONObject(j)
                    if (map.getString("id") == "6351aea1-ce99-404d-965a-2cbc5830cc3f") {
                        url = map.getString("url")
                        // This break leaves only the inner loop, so if later groups also hold the
                        // id, the last match wins.
                        break
                    }
                }
            }

            // Throws IllegalArgumentException when no map matched; refresh catches and logs it.
            require(url.isNotEmpty())
            // Removes every backslash from the returned url.
            url.replace("\\", "")
        }

        // Persisting the template lets the next refresh start from it, even before the network
        // call finishes.
        settings.sharedPreferences().edit {
            putString("belectro_url_format", urlFormat)
        }

        Log2.info("Updated Belectro tile source url format: $urlFormat")
    }
}
