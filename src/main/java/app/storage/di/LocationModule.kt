package app.storage.di

import android.content.Context
import android.location.LocationManager
import app.location.AndroidLocationProvider
import app.location.FusedLocationProvider
import app.location.LocationSource
import com.google.android.gms.location.LocationServices

/** The location sources LocationSourceHub chooses from: Android's LocationManager and the fused provider. */
class LocationModule {
    companion object {
        fun provideLocationSource(context: Context): AndroidLocationProvider =
            AndroidLocationProvider(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        fun provideFusedLocationSource(context: Context): LocationSource =
            FusedLocationProvider(LocationServices.getFusedLocationProviderClient(context))
    }
}
