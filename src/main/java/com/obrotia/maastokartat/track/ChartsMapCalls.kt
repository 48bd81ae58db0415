package com.obrotia.maastokartat.track

import app.maps.api.MapDelegate
import app.maps.listeners.InfoWindowListener
import app.maps.listeners.MarkerClickListener
import lanmerex.OnLoadedListener
import lanmerex.getUiSettings
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.ListenerHolder
import lanmerex.overlay.ListenerRegistry
import kotlin.reflect.KClass

/** The registry's listener lists, by listener type. */
val ListenerRegistry.listenerLists: MutableMap<KClass<*>, ListenerHolder> get() = listenersByType

/** Taps on the map's items (markers) are handled: marker-click listeners are registered. */
val MapDelegate.isItemInteractionEnabled: Boolean
    get() = listenerRegistry.listenersByType[MarkerClickListener::class]?.listeners?.isNotEmpty() == true

/** The items' info-window overlays are shown: info-window listeners are registered. */
val MapDelegate.isModeOverlaysShown: Boolean
    get() = listenerRegistry.listenersByType[InfoWindowListener::class]?.listeners?.isNotEmpty() == true

/** Binds the renderer's "drawn" event to [registry]: each time the camera comes to rest its on-loaded listeners are told. */
fun MapDelegate.registerListeners(registry: ListenerRegistry) = addOnCameraIdleListener {
    registry.listenersByType[OnLoadedListener::class]?.listeners?.toList()?.forEach { (it as OnLoadedListener).onLoaded() }
}

/** Lets the user move the map with gestures, or not: the renderer's scroll, zoom, rotate and tilt gestures. */
fun DelegatingMap.setInteractive(interactive: Boolean) = delegate.getUiSettings().run {
    setScrollGesturesEnabled(interactive)
    setZoomGesturesEnabled(interactive)
    setRotateGesturesEnabled(interactive)
    setTiltGesturesEnabled(interactive)
}

/** Shows or hides the speed line of the chart. */
fun TrackChartsViewModel.toggleSpeedEnabled(enabled: Boolean) {
    savedStateHandle["data_set_states"] = dataSetStates.value.copy(speedEnabled = enabled)
}
