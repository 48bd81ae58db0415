package app.track

import app.chart.ComposableContent
import app.layout.ItemLayout

/** Binds [items] through [chart] for the given builder. */
internal class ItemBindingAction(val chart: ComposableContent, val items: List<Any?>) :
    (ItemLayout.ListBuilder<Any?>) -> Unit {
    override fun invoke(builder: ItemLayout.ListBuilder<Any?>) {
        // Every call binds the same items list; all binding is left to chart.
        chart.bind(builder, items)
    }
}
