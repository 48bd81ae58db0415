package app.maps.listener

typealias MapTapListener = listeners.ClickListener
