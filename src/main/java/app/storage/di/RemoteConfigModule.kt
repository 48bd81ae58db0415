package app.storage.di

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Provides
import javax.inject.Singleton

abstract class RemoteConfigModule {
    companion object {
        // The values the app uses until fetched ones are activated.
        val DEFAULTS: Map<String, Any> = mapOf(
            "default_map_layer_id" to "",
            "google_maps_skip_out_of_bounds_tiles" to true,
            "news_url" to "",
            "store_app_version" to "",
            "store_app_min_sdk_version" to 0L,
            "min_supported_app_version" to "",
            "saved_area_downloader_max_threads" to 4L,
            "saved_area_downloader_max_requests_per_second" to 20L,
            "saved_area_downloader_max_consecutive_errors" to 20L,
            "saved_area_tile_download_max_retries" to 3L,
            "saved_area_tile_download_initial_retry_delay" to 1000L,
        )

        @Provides
        @Singleton
        fun provideRemoteConfigClient(context: Context): FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(DEFAULTS) }
    }
}
