/*
 * Resumes a suspended HolderWrapper.load call by storing the delivered value, flagging label as a
 * resumption and re-entering load with force false and itself as the continuation.
 */
package app.tiles;

public final class ValidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public HolderWrapper holder;
    public final HolderWrapper this$0;
    public Object result;
    public int label;

    public ValidateContinuation(HolderWrapper holderWrapper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = holderWrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(false, this);
    }
}
