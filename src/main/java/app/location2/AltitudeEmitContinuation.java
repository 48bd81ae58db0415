/*
 * Holds the suspended state of ThresholdCollector.emit, so that emit can stop at a suspension
 * point and later continue from where it stopped.
 */
package app.location2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AltitudeEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ThresholdCollector collector;
    /**
     * Slots that emit uses to keep a value and its collector alive across a suspension.
     */
    public Float savedValue;
    public ThresholdCollector savedCollector;

    public AltitudeEmitContinuation(ThresholdCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters emit with this continuation so its state machine resumes from label; the null
        // value is not an item being emitted.
        return collector.emit(null, this);
    }
}
