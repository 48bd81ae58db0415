package callbacks

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view-model owner of the save-area screen, found lazily: [kind] 23 gives [value] itself (the
 * fragment), 24 the owner that the producer [value] gives. (Cases 23 and 24 of app.track.ProviderLambda.)
 */
class ValueProducer(private val kind: Int, private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        24 -> (value as () -> Any?).invoke() as ViewModelStoreOwner
        else -> value
    }
}
