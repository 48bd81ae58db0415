package app.billing2

import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import kotlinx.coroutines.CancellableContinuation
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/** Resumes the waiting coroutine, if it is still there, once Google Play's in-app messages are done. */
class InAppMessageCallback(val reference: WeakReference<CancellableContinuation<Unit>>) : InAppMessageResponseListener {
    override fun onInAppMessageResponse(result: InAppMessageResult) {
        val continuation = reference.get() ?: return
        if (continuation.isActive) continuation.resume(Unit)
    }
}
