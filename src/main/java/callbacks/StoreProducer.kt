package callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The view-model store of a lazily found owner ([kind] tells the screens apart; app.track.ViewModelStoreProvider is the untyped twin). */
class StoreProducer(
    private val owner: Lazy<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}
