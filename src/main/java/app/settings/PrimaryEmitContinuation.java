/*
 * Suspension record for ViewModelFlowEmitter.emit. Resuming stores the incoming value in result,
 * sets the top bit of state and calls emit again with this continuation.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrimaryEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ViewModelFlowEmitter emitter;

    public PrimaryEmitContinuation(ViewModelFlowEmitter emitter, Continuation completion) {
        super(completion);
        
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        result = input;
        state |= 0x80000000;
        
        return emitter.emit(null, this);
    }
}
