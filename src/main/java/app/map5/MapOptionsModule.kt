package app.map5

import app.maps.GoogleMapsProviderOptions

/** The Google Maps renderer's options, as the graph builds them (app/di/ServiceProvider.java case 13). */
internal class MapOptionsModule {
    companion object {
        fun provideGoogleOptions(): GoogleMapsProviderOptions = GoogleMapsProviderOptions()
    }
}
