/*
 * Suspension frame for SensorFlowMapper.emit. It records the resume result and the state label,
 * and on resume calls emit again with itself so the mapper resumes from its saved label.
 */
package app.compass;

import C6.SensorFlowMapper;

import kotlin.coroutines.Continuation;

public final class SensorEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final SensorFlowMapper mapper;

    public SensorEmitContinuation(SensorFlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = flowMapper;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells emit this is a resume, so the same frame is reused.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
