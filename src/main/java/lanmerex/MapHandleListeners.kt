package lanmerex

import app.maps.api.MapDelegate
import app.maps.core.ProviderMapDelegate
import com.google.android.gms.maps.GoogleMap
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.ListenerHolder
import lanmerex.overlay.MarkerFilter
import maps.MapUiSettings
import maps.UiSettingsOwner
import kotlin.reflect.KClass

// Listener registration on a map handle (item detail maps) and its renderer's UI settings.

private fun DelegatingMap.listenersOf(type: KClass<*>): ArrayList<Any> {
    val registry = delegate.listenerRegistry
    val holder = registry.listenersByType.getOrPut(type) { ListenerHolder() }
    return holder.listeners
}

/** Asks [filter] whether the map handles a marker's events; the renderer's marker clicks are bound with the first filter. */
fun DelegatingMap.addCallback(filter: MarkerFilter) {
    val listeners = listenersOf(MarkerFilter::class)
    if (listeners.isEmpty()) delegate.bindMarkerClick(delegate.listenerRegistry)
    if (!listeners.contains(filter)) listeners.add(filter)
}

/** Tells [listener] each tap on the map. */
fun DelegatingMap.addListenerFor(listener: GoogleMap.OnMapClickListener) {
    val listeners = listenersOf(GoogleMap.OnMapClickListener::class)
    if (listeners.isEmpty()) (delegate as? ProviderMapDelegate)?.bindMapClick(delegate.listenerRegistry)
    if (!listeners.contains(listener)) listeners.add(listener)
}

/** The renderer's UI settings (gestures, controls, margins). */
fun MapDelegate.getUiSettings(): MapUiSettings = (this as UiSettingsOwner).getUiSettings()
