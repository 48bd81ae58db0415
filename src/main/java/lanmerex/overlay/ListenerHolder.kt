package lanmerex.overlay

/** The listeners registered for one listener type, in registration order. */
class ListenerHolder {
    val listeners = ArrayList<Any>()
}
