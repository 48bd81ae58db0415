package app.maps.listeners

/** Key type of the info-window listeners in the listener registry (no members are called yet). */
interface InfoWindowListener
