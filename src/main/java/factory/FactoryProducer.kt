package factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/** The view-model factory of a lazily found owner, else that of [fragment] (the viewModels() default). */
class FactoryProducer(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val owner: Lazy<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
