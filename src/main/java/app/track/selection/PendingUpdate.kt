/*
 * Holds a source, two frame functions cast on construction, a callback and hooks, plus a pending
 * target and an index that dispatch acts on.
 */
package app.track.selection

import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function2
import app.holder.HolderWrapper
import app.hooks.Hooks
import app.settings.AppSettings
import app.source.Source
import kotlin.jvm.internal.p_2

class PendingUpdate(
    @JvmField val owner: OnCanceledListener,
    @JvmField val source: Source,
    frameOne: Function3<*, *, *, *>,
    frameTwo: Function3<*, *, *, *>,
    @JvmField val callback: Function2<*, *, *>,
    @JvmField val handler: Hooks,
) {
    @JvmField val firstFrame = frameOne as p_2
    @JvmField val secondFrame = frameTwo as p_2
    @JvmField var pending: Any? = null
    @JvmField var index = -1

    /**
     * A HolderWrapper is updated with index and the owner's current state, and AppSettings is
     * completed, while null or any other type does nothing.
     */
    fun dispatch() {
        val current = pending
        when (current) {
            is HolderWrapper -> current.update(index, owner.state)
            is AppSettings -> current.complete()
            null -> Unit
        }
    }
}
