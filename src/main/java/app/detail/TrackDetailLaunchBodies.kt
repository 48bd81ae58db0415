package app.detail

import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The launch bodies DetailCoroutine starts while the track detail is shown: each runs one of its collectors
// (collectTrackFlow, collectTrackState, collectTrackErrors) in the scope it is launched in.

abstract class TrackDetailLaunchBody(private val body: suspend () -> Unit) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(completion)
}

class TrackFlowCollector(fragment: TrackDetailFragment, completion: Continuation<*>?) :
    TrackDetailLaunchBody({ fragment.collectTrackFlow() })

class TrackStateCollector(fragment: TrackDetailFragment, completion: Continuation<*>?) :
    TrackDetailLaunchBody({ fragment.collectTrackState() })

class TrackErrorCollector(fragment: TrackDetailFragment, completion: Continuation<*>?) :
    TrackDetailLaunchBody({ fragment.collectTrackErrors() })
