/*
 * Flow collector with two modes chosen by type. With type 0, each Boolean sets or clears one bit
 * in the flags of a LabelInfo. Any other type sends the value, paired with index, to a channel.
 */
package app.base2

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.yield

class StateFlagCollector(private val index: Int, private val type: Int, private val target: Any) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // Sets or clears the bit at index
                val flags = (target as LabelInfo).flags
                // update retries its lambda until the compare-and-set succeeds, so concurrent bit
                // changes are not lost.
                flags.update {
                    if (value as Boolean) {
                        // With index 2, true ORs in 4, turning flags 1 into 5; false ANDs with the
                        // inverse of 4, turning 5 back into 1.
                        it or (1 shl index)
                    } else {
                        it and (1 shl index).inv()
                    }
                }
            }

            else -> {
                (target as SendChannel<Any?>).send(IndexedValue(index, value))
                // Yields after each send so other coroutines can run between values.
                yield()
            }
        }
    }
}
