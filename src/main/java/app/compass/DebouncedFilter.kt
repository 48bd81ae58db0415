package app.compass

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Эмиссия bool: если ref уже задан, true откладывается на 4 секунды, false — без задержки.
 */
internal suspend fun debouncedEmit(
    collector: FlowCollector<Boolean>,
    value: Boolean,
    held: Ref.ObjectRef<Any?>
) {
    // Until the ref holds something, every value is emitted at once.
    if (held.element != null) {
        if (value) {
            // If a newer value arrives during these 4000 ms, transformLatest cancels this call and
            // the true is never emitted.
            delay(4000)
        } else {
            delay(0)
        }
    }
    collector.emit(value)
}
