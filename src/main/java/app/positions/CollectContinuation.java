/*
 * Continuation for FlowMapper.refreshRemotes: on resume it records the result, sets the top bit of
 * label and calls refreshRemotes again with itself.
 */
package app.positions;

import app.track.FlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public CollectContinuation(FlowMapper mapper, coroutines.Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    public final FlowMapper mapper;
    public FlowMapper remote;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The bitwise OR keeps the lower bits of label intact.
        label |= 0x80000000;
        return mapper.refreshRemotes(null, this);
    }
}
