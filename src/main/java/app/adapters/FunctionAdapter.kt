package app.adapters

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** An RxJava [Function] over a Kotlin function giving an observable. */
class FunctionAdapter(private val kind: Int, private val target: (Any) -> Any) : Function<Any, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> = target(value) as ObservableSource<Any>
}
