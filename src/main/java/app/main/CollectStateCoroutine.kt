/*
 * Coroutine body that passes null to k on the view model's lastEvent, then collects
 * viewModel.events into a FragmentEventCollector built with 12 and the fragment. When the collect
 * call suspends, label 0 returns the suspended marker. A resumption at label 1 throws whatever
 * A.e_2.u returns for the result.
 */
package app.main

import K.c2_2
import collectors.FragmentEventCollector
import com.obrotia.maastokartat.main.MainFragment

class CollectStateCoroutine(
    private val fragment: MainFragment,
    continuation: W8.e_2?,
) : Y8.i_2(2, continuation), f9.e_2 {

    private var label: Int = 0

    override fun create(value: Any?, completion: W8.e_2): W8.e_2 {
        return CollectStateCoroutine(fragment, completion)
    }

    /**
     * invoke discards what invokeSuspend returns and always gives the suspended marker back to its
     * caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1 as r9.x, p2 as W8.e_2) as CollectStateCoroutine)
            .invokeSuspend(S8.P_2.a)
        return X8.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                c2_2.U(result)
                // Runs on every start, before collection begins, whether or not events later emits
                // anything.
                fragment.mainViewModel.lastEvent.k(null)
                val viewModel = fragment.mainViewModel
                val collector = FragmentEventCollector(12, fragment)
                // label is set to 1 before collect, so any resumption of this continuation goes to
                // the throwing branch.
                label = 1
                // Collecting a state flow never completes normally
                (viewModel.events.q as u9.z0_2)
                    .collect(collector, this)
                return suspended
            }

            1 -> throw A.e_2.u(result)
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
    }
}
