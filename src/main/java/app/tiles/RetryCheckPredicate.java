/*
 * Decides from an attempt number whether a retry limit has been passed. The suspend lambda takes
 * its Int argument boxed; invoke unboxes it, create copies it into attempt on a fresh instance,
 * and invokeSuspend compares it with the maxRetries captured at construction. It never suspends,
 * so its result is always a Boolean.
 */
package app.tiles;

public final class RetryCheckPredicate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int attempt;
    public final int $maxRetries;

    public RetryCheckPredicate(int maxRetries, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$maxRetries = maxRetries;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        RetryCheckPredicate retryCheckPredicate = new RetryCheckPredicate(this.$maxRetries, completion);
        // The argument arrives as a boxed Number; a non-numeric value fails here with a
        // ClassCastException.
        retryCheckPredicate.attempt = ((Number) value).intValue();
        return retryCheckPredicate;
    }

    @Override
    public final Object invoke(Object attempt, Object completion) {
        int attemptValue = ((Number) attempt).intValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        return ((RetryCheckPredicate) create(Integer.valueOf(attemptValue), continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // True only when attempt is strictly greater than the limit: with maxRetries 3, attempt 3
        // gives false and attempt 4 gives true.
        return Boolean.valueOf(this.attempt > this.$maxRetries);
    }
}
