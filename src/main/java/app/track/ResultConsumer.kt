package app.track

import app.chart.Bindings
import app.chart.ComposableContent
import app.scope.ComposeScope

/**
 * A `(ComposeScope) -> Unit` adapter that binds [target] to the given scope; every kind behaves the same.
 */
internal class ResultConsumer(val kind: Int, val target: ComposableContent) : (ComposeScope) -> Unit {
    override fun invoke(scope: ComposeScope) {
        // kind is never read, so every instance binds target the same way.
        Bindings.bindContent(scope, target)
    }
}
