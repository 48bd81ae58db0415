/*
 * Produces one of a HeartRateService's flows on each invoke, the variant picked by kind.
 */
package app.heartrate;

import com.obrotia.maastokartat.heartrate.HeartRateService;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

public final class ServiceStateSupplier implements Function0 {
    public final int kind;
    public final HeartRateService service;

    public ServiceStateSupplier(HeartRateService service, int action) {
        this.kind = action;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                HeartRateService.Companion companion = HeartRateService.Companion;
                MutableSharedFlow value = (MutableSharedFlow) service.mutableFlow.getValue();
                // Kind 0 exposes the service's mutable shared flow as a read-only SharedFlow, so
                // collectors cannot emit into it.
                return kotlinx.coroutines.flow.FlowKt.asSharedFlow(value);
            default:
                HeartRateService.Companion companion2 = HeartRateService.Companion;
                // Any other kind builds a new connection state flow starting at NOT_CONNECTED when
                // heart rate is ready, otherwise DISABLED.
                return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(service.isHeartRateReady() ? ConnectionState.NOT_CONNECTED : ConnectionState.DISABLED);
        }
    }
}
