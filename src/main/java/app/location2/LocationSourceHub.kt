/*
 * Keeps a delegating location provider pointed at the source chosen in the app preferences. The
 * preference flow is mapped to a source taken from the matching Provider, or to null for any other
 * value. A coroutine in the injected scope collects that flow for as long as the scope lives. On
 * each change, listeners already registered with the delegating base are moved from the old
 * delegate to the new one with their original request and looper, and only then is the delegate
 * swapped.
 */
package app.location2

import app.location.AndroidLocationProvider
import app.location.DelegatingLocationProvider
import app.location.LocationSource
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LocationSourceHub @Inject constructor(
    scope: CoroutineScope,
    settings: AppPreferences,
    val androidLocationSource: Provider<AndroidLocationProvider>,
    @Named("fused") val fusedLocationSource: Provider<LocationSource>,
    val mockLocationSource: Provider<MockLocationSource>
) : DelegatingLocationProvider() {

    private val locationFlow: Flow<LocationSource?>

    init {
        locationFlow = settings.observe(settings::locationSource)
            .map {
                when (it) {
                    AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT -> androidLocationSource.get()
                    AppPreferences.LOCATION_SOURCE_GOOGLE -> fusedLocationSource.get()
                    else -> null
                }
            }

        scope.launch {
            // collectLatest cancels any unfinished handling of an earlier value when the
            // preference changes again; a null source falls back to the base class's fallback.
            locationFlow.collectLatest { newSource ->
                val source = newSource ?: fallback
                if (delegate != source) {
                    val oldSource = delegate
                    // Listeners are moved before delegate is assigned, so after the swap each one
                    // is registered with the new source and no longer with the old one.
                    listenerItems.forEach { (listener, item) ->
                        oldSource.removeLocationUpdates(listener)
                        source.requestLocationUpdates(
                            request = item.request,
                            listener = listener,
                            looper = item.looper
                        )
                    }

                    delegate = source
                }

                // Playback starts on every emission that yields a MockLocationSource, even when
                // the delegate did not change.
                if (newSource is MockLocationSource) {
                    newSource.playTrack(10000, "Mock")
                }
            }
        }
    }
}
