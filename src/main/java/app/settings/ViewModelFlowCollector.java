/*
 * A Flow view of a SharedFlow. Collecting it wraps the downstream collector in a
 * ViewModelFlowEmitter tagged with the view model and a kind, then collects the shared flow
 * through that emitter.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.SharedFlow;

public final class ViewModelFlowCollector implements Flow {
    public final SharedFlow flow;
    public final BillingViewModel viewModel;

    public final int kind;

    public ViewModelFlowCollector(SharedFlow sharedFlow, BillingViewModel viewModel, int kind) {
        this.kind = kind;

        this.flow = sharedFlow;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Kinds 0 and 1 are passed to the emitter unchanged, and every other value becomes emitter
        // kind 2.
        switch (this.kind) {
            case 0 -> {
                ViewModelFlowEmitter emitter = new ViewModelFlowEmitter(flowCollector, this.viewModel, 0);
                this.flow.collect(emitter, continuation);

                // Collecting a SharedFlow never finishes normally, so this returns
                // COROUTINE_SUSPENDED whatever collect gave back.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1 -> {
                ViewModelFlowEmitter emitter = new ViewModelFlowEmitter(flowCollector, this.viewModel, 1);
                this.flow.collect(emitter, continuation);

                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default -> {
                ViewModelFlowEmitter emitter = new ViewModelFlowEmitter(flowCollector, this.viewModel, 2);
                this.flow.collect(emitter, continuation);

                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
