package callbacks

/**
 * `com.obrotia.maps.LifecycleObserverAdapter`'s name of the map view's memory-trim callbacks
 * ([lanmerex.overlay.MemoryTrimListener]: low memory and critical trim levels go to the renderer's view).
 */
typealias MapComponentCallbacks = lanmerex.overlay.MemoryTrimListener
