package app.inject

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A map whose values are weakly held; cleared references are queued on [queue]. */
class WeakValueCache<K, V> {
    val map = HashMap<K, WeakReference<V>>()
    val queue = ReferenceQueue<V>()
}
