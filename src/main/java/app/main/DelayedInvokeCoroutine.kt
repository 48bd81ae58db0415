/*
 * Coroutine body that calls r9.A_2.h(100L, this) and then invokes onSelected with the stored item.
 * DropdownMenuContent.closeAndSelect hands it to r9.A_2.t after setting menuExpanded to false.
 * Each create copies onSelected and item into a new instance, and label 1 marks the resumption
 * after a suspension.
 */
package app.main

import K.c2_2

class DelayedInvokeCoroutine(
    private val onSelected: f9.c_2,
    private val item: TrackPoint,
    continuation: W8.e_2?,
) : Y8.i_2(2, continuation), f9.e_2 {

    private var label: Int = 0

    override fun create(value: Any?, completion: W8.e_2): W8.e_2 {
        return DelayedInvokeCoroutine(onSelected, item, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as r9.x, p2 as W8.e_2) as DelayedInvokeCoroutine)
            .invokeSuspend(S8.P_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                c2_2.U(result)
                label = 1
                if (r9.A_2.h(100L, this) === suspended) return suspended
            }
            1 -> c2_2.U(result)
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }

        onSelected.invoke(item)
        return S8.P_2.a
    }
}
