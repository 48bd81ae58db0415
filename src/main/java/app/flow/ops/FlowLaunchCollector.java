package app.flow.ops;

import app.billing2.BillingViewModel;

import app.track.FlowMapper;
import app.track.MapFlowCollector;

public final class FlowLaunchCollector implements u9.i_2 {
    public final int dataSourceType;
    public final u9.f0_2 upstream;
    public final BillingViewModel billingViewModel;

    public FlowLaunchCollector(u9.f0_2 sharedFlow, BillingViewModel billingViewModel, int arg) {
        this.dataSourceType = arg;
        this.upstream = sharedFlow;
        this.billingViewModel = billingViewModel;
    }

    @Override
    public final Object collect(u9.j_2 collector, kotlin.coroutines.Continuation continuation) {
        switch (this.dataSourceType) {
            case 0:
                MapFlowCollector mapFlowCollector = new MapFlowCollector(collector, 2, this.billingViewModel);
                this.upstream.collect(mapFlowCollector, continuation);
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                FlowMapper flowMapper = new FlowMapper(collector, 11, this.billingViewModel);
                this.upstream.collect(flowMapper, continuation);
                return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
