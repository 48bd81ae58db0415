/*
 * A zero-argument callback that returns the result of one of the activity's accessors: selector 0
 * and 1 pick their own, and any other value picks a third.
 */
package app.quamerix.planning

import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity

private class PlanningActivityGetter(
    private val selector: Int,
    private val activity: QuameRixPlanningActivity
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> activity.c()
            1 -> activity.g()
            else -> activity.d()
        }
    }
}
