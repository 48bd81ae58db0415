package com.obrotia.maps

/** `LifecycleObserverAdapter`'s (and `SearchFragment`'s) name of the app's map view [LanmeRexView]. */
typealias LanmeRexMapView = LanmeRexView
