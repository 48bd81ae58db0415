/*
 * Suspension state for NewsManager.fetchNews. Resuming stores the result, sets label's sign bit to
 * mark a resumption, and re-enters fetchNews with this continuation.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int label;
    public final NewsManager owner;
    public Object result;

    public SuspendCallContinuation(NewsManager newsManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = newsManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        NewsManager.Companion companion = NewsManager.Companion;
        return this.owner.fetchNews(this);
    }
}
