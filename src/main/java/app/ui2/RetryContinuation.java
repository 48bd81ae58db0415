/*
 * Suspension state for NewsManager.getUnseenNews. savedInt keeps an int across a suspension, and
 * resuming sets label's sign bit and re-enters getUnseenNews with this continuation.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int savedInt;
    public final NewsManager owner;
    public int label;
    public Object result;

    public RetryContinuation(NewsManager newsManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = newsManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUnseenNews(this);
    }
}
