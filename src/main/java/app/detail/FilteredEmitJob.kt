/*
 * Forwards a value to the collector only if it passes a check that depends on kind. It serves as
 * the body of a combineTransform.
 */
package app.detail

import app.gpx.GpxItem
import app.map6.FloatValue
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEmitJob(
    val kind: Int
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: Any?,
        skipFlag: Boolean
    ) {
        when (kind) {
            0 -> {
                val item = value as GpxItem?
                if (skipFlag && item != null) {
                    collector.emit(item)
                }
            }
            else -> {
                val item = value as FloatValue
                // Other kinds emit only when the flag is false and the value is finite. For
                // example, 1.5f with the flag false is emitted, while NaN is dropped.
                if (!skipFlag && !item.value.isInfinite() && !item.value.isNaN()) {
                    collector.emit(item)
                }
            }
        }
    }
}
