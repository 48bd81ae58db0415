/*
 * Coroutine body that passes null to setDestination on the fragment's destinationTracker once the
 * call r9.A_2.h(100L, this) has completed. create builds a fresh instance for each run, invoke
 * runs it once with the unit value, and the label field lets invokeSuspend continue after a
 * suspension.
 */
package app.main

import K.c2_2
import com.obrotia.maastokartat.main.MapFragment

class ClearDestinationCoroutine(
    private val fragment: MapFragment,
    continuation: W8.e_2?,
) : Y8.i_2(2, continuation), f9.e_2 {

    private var label: Int = 0

    /**
     * The value argument is not kept; the copy carries only the same fragment and the new
     * completion.
     */
    override fun create(value: Any?, completion: W8.e_2): W8.e_2 {
        return ClearDestinationCoroutine(fragment, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as r9.x, p2 as W8.e_2) as ClearDestinationCoroutine)
            .invokeSuspend(S8.P_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED

        // Label 1 means the earlier r9.A_2.h call suspended and this is its resumption; any other
        // nonzero label throws.
        if (label != 0) {
            if (label != 1)
                throw IllegalStateException(
                    "call to 'resume' before 'invoke' with coroutine"
                )
            c2_2.U(result)
        } else {
            c2_2.U(result)
            label = 1
            if (r9.A_2.h(100L, this) === suspended)
                return suspended
        }

        fragment.destinationTracker.setDestination(null)
        return S8.P_2.a
    }
}
