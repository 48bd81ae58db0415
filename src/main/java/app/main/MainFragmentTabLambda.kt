package app.main

import com.obrotia.maastokartat.main.MainFragment

// Produces one of three values from the fragment's a0() result, or the fragment itself
class MainFragmentTabLambda(
    private val fragment: MainFragment,
    private val index: Int,
) : () -> Any? {
    /**
     * Indexes 0 to 2 call fragment.a0() again on every call, and any other index returns the
     * fragment.
     */
    override fun invoke(): Any? = when (index) {
        0 -> fragment.a0().g()
        1 -> fragment.a0().d()
        2 -> fragment.a0().c()
        else -> fragment
    }
}
