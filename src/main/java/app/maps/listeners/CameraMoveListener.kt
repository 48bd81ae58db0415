package app.maps.listeners

/** Camera-move listeners are keyed by this type in the listener registry; the dispatcher calls them as Google's. */
typealias CameraMoveListener = com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
