package lanmerex.overlay

import kotlin.reflect.KClass

/** Fans a renderer's events out to every listener registered for the event's listener type. */
interface ListenerRegistry {
    val listenersByType: MutableMap<KClass<*>, ListenerHolder>
}
