package app.main

import androidx.lifecycle.j_2
import androidx.lifecycle.s0_2

class CreationExtrasProvider(
    private val lazyOwner: Lazy<*>,
) : () -> Any? {
    // Takes the extras from the owner when it has a default factory, otherwise the fallback value
    override fun invoke(): Any? {
        val owner = lazyOwner.value as s0_2?
        val factoryOwner = owner as? j_2
        return if (factoryOwner != null) factoryOwner.d() else U1.a_2.a_3.b
    }
}
