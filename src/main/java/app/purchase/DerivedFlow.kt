package app.purchase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * kotlinx.coroutines' `combine(first, second, transform)` as R8 left it: the latest values of both flows,
 * through [transform], a suspend function (a, b) -> result compiled to a Function3 taking the continuation last.
 */
class DerivedFlow<T1, T2, R>(
    first: Flow<T1>,
    second: Flow<T2>,
    transform: Function3<T1, T2, Continuation<R>, Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<R> by combine(first, second, { a: T1, b: T2 ->
    suspendCoroutineUninterceptedOrReturn<R> { transform.invoke(a, b, it) }
})
