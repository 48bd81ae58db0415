/*
 * Supplies CreationExtras from a lazily resolved owner: the owner's default extras if it
 * implements HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty.
 */
package app.base2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelStateLambda(val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val o = owner.value
        val hasDefault = o as? HasDefaultViewModelProviderFactory
        return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
