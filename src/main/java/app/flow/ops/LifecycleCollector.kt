/*
 * Starts the view-attach work each time the fragment reaches RESUMED, handing it the track state,
 * activity, map and billing models, view, map and context it needs.
 */
package app.flow.ops

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import app.base.BaseFragment
import app.billing2.BillingViewModel
import com.obrotia.maastokartat.map.MapViewModel
import lanmerex.overlay.DelegatingMap
import com.google.android.gms.common.i_2
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(
    val owner: BaseFragment,
    val state: TrackViewModel,
    val locationSource: BaseActivity,
    val repo: MapViewModel,
    val mapFlow: BillingViewModel,
    val view: View,
    val mapView: DelegatingMap,
    val context: i_2
) : suspend (CoroutineScope) -> Unit {
    /**
     * repeatOnLifecycle launches the block in a new coroutine each time the owner reaches RESUMED,
     * cancels it when the owner drops below RESUMED, and suspends until the owner is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The block is built once and rerun on every resume, so its arguments stay fixed for the
        // whole of this call.
        val flow = ViewAttachSuspendLambda(state, locationSource, repo, mapFlow, view, mapView, context, null)

        owner.repeatOnLifecycle(Lifecycle.State.RESUMED, flow)
    }
}
