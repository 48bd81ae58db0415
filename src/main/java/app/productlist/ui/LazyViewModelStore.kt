package app.productlist.ui

import androidx.lifecycle.j_2
import androidx.lifecycle.s0_2

// Hands out the owner's default creation extras, or the empty extras when the owner has no default factory.
internal class LazyViewModelStore(
    private val lazyOwner: Lazy<s0_2>
) :
    () -> Any {
    override fun invoke(): Any {
        val it = lazyOwner.value
        return if (it is j_2) (it as j_2).d() else U1.a_2.a_3.b
    }
}
