/*
 * Coroutine body that passes fragment.z(), androidx.lifecycle state RESUMED and a new
 * CollectStateCoroutine to o2_2.Z, and finishes once that call completes. Together with
 * CollectStateCoroutine, this ties the collection of the main view model's events to the RESUMED
 * state. Label 1 marks the resumption after o2_2.Z has suspended.
 */
package app.main

import K.c2_2
import K.o2_2
import com.obrotia.maastokartat.main.MainFragment

class LifecycleStartCoroutine(
    private val fragment: MainFragment,
    continuation: W8.e_2?,
) : Y8.i_2(2, continuation), f9.e_2 {

    private var label: Int = 0

    override fun create(value: Any?, completion: W8.e_2): W8.e_2 {
        return LifecycleStartCoroutine(fragment, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as r9.x, p2 as W8.e_2) as LifecycleStartCoroutine)
            .invokeSuspend(S8.P_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                c2_2.U(result)
                label = 1
                // label is set to 1 before the call, so a later resumption takes the second branch
                // and returns the unit value.
                if (o2_2.Z(
                        fragment.z(),
                        androidx.lifecycle.p_2.RESUMED,
                        CollectStateCoroutine(fragment, null), this
                    ) === suspended
                ) return suspended
            }
            1 -> c2_2.U(result)
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return S8.P_2.a
    }
}
