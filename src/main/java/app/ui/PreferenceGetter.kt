/*
 * Acts as a zero-argument property reference whose get() reads one property from the bound
 * receiver, chosen by kind. Kind 0 reads a MutableBooleanState's value, kinds 1 to 7 read specific
 * AppPreferences settings, and any other kind reads showCompass.
 */
package app.ui

import com.obrotia.maastokartat.preferences.AppPreferences
import kotlin.jvm.internal.PropertyReference0Impl

class PreferenceGetter(
    flags: Int,
    private val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as MutableBooleanState).value
        1 -> (receiver as AppPreferences).showPlaceTitles
        2 -> (receiver as AppPreferences).showSpeedAlways
        3 -> (receiver as AppPreferences).showScale
        4 -> (receiver as AppPreferences).locationSharingInterval
        5 -> (receiver as AppPreferences).getDestinationReachedThreshold2()
        6 -> (receiver as AppPreferences).zoomWithVolumeKeys
        7 -> (receiver as AppPreferences).tileCacheEnabled
        else -> (receiver as AppPreferences).showCompass
    }
}
