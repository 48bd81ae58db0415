/*
 * Collects a SharedFlow through a FlowMapper built from the downstream collector, the number 11
 * and a BillingViewModel. The switch has only a default branch, so dataSourceType never changes
 * the outcome.
 */
package app.flow.ops;

import app.billing2.BillingViewModel;

import app.track.FlowMapper;

public final class FlowLaunchCollector implements kotlinx.coroutines.flow.Flow {
    public final int dataSourceType;
    public final kotlinx.coroutines.flow.SharedFlow upstream;
    public final BillingViewModel billingViewModel;

    public FlowLaunchCollector(kotlinx.coroutines.flow.SharedFlow sharedFlow, BillingViewModel billingViewModel, int arg) {
        this.dataSourceType = arg;
        this.upstream = sharedFlow;
        this.billingViewModel = billingViewModel;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.dataSourceType) {
            default:
                FlowMapper flowMapper = new FlowMapper(collector, 11, this.billingViewModel);
                this.upstream.collect(flowMapper, continuation);
                // Returns COROUTINE_SUSPENDED whatever upstream.collect gave back. Collecting a
                // SharedFlow never completes normally, so there is no path that returns Unit.
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
