package app.edit

import U1.a_2
import androidx.lifecycle.j_2
import androidx.lifecycle.s0_2

class DefaultExtrasProvider(private val byOwnerLazyStore: Lazy<Any>) : Function0<Any> {
    override fun invoke(): Any {
        val storeOwner: s0_2 = byOwnerLazyStore.value as s0_2

        return (storeOwner as? j_2)?.d() ?: a_2.a_3.b
    }

}
