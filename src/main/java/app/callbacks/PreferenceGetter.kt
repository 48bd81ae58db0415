/*
 * Lets one property-reference class stand for many bound preference reads. get() casts the bound
 * receiver to the type that matches selector and returns one property from it, so each selector
 * must be paired with a receiver of that type.
 */
package app.callbacks

import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference; [selector] picks the property that is read.
class PreferenceGetter(
    flags: Int,
    val selector: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    /**
     * A receiver of the wrong type for its selector throws ClassCastException. Selectors 2 and 3,
     * 4 and 6, 5 and 7, and 8 and 9 read the same property. Any selector outside 0 to 11 reads
     * locationSharingEnabled.
     */
    override fun get(): Any? = when (selector) {
        0 -> (receiver as BaseViewModel).composeLayoutDirection
        1 -> (receiver as UiStatePreferences).getTrackInfoMode2()
        2 -> (receiver as AppPreferences).getCoordinateFormat2()
        3 -> (receiver as AppPreferences).getCoordinateFormat2()
        4 -> (receiver as AppPreferences).mapListTopPosition
        5 -> (receiver as AppPreferences).tileCacheMaxSize
        6 -> (receiver as AppPreferences).mapListTopPosition
        7 -> (receiver as AppPreferences).tileCacheMaxSize
        8 -> (receiver as AppPreferences).getAltitudeSource2()
        9 -> (receiver as AppPreferences).getAltitudeSource2()
        10 -> (receiver as AppPreferences).locationSource
        11 -> (receiver as AppPreferences).tilePrefetchingEnabled
        else -> (receiver as AppPreferences).locationSharingEnabled
    }
}
