package app.common

import android.location.Location
import app.location.OnCanceledListener

/**
 * Adapts a pair of function objects to a last-location callback: [onSuccess] gets the location,
 * [onFailure] the exception. [kind] is the shared lambda class's branch the callers pass (27 for
 * the last-location adapter); it does not change what this adapter does.
 */
class CallbackAdapter(
    private val onSuccess: (Any?) -> Any?,
    val kind: Int,
    private val onFailure: (Any?) -> Any?,
) : OnCanceledListener {
    override fun onSuccess(location: Location) {
        onSuccess.invoke(location)
    }

    override fun onFailure(e: Exception) {
        onFailure.invoke(e)
    }
}
