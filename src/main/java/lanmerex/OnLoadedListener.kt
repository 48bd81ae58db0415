package lanmerex

import lanmerex.overlay.ListenerHolder

/** Told when the map has drawn what it shows: its camera came to rest after loading or moving. */
fun interface OnLoadedListener {
    fun onLoaded()
}

/** The on-loaded listeners registered in a map's listener registry. */
typealias OnLoadedListenerList = ListenerHolder
