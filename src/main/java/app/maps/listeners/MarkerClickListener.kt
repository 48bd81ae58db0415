package app.maps.listeners

/** Key type of the marker-click listeners in the listener registry (no members are called yet). */
interface MarkerClickListener
