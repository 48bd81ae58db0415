/*
 * Coroutine body that creates a temporary file and returns it as the coroutine's result. invoke
 * builds a fresh instance through create and runs its invokeSuspend directly. The body has no
 * suspension points, so the file comes back on the first pass and never as COROUTINE_SUSPENDED.
 */
package app.backup;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TempBackupFileJob extends SuspendLambda implements Function2 {
    public TempBackupFileJob(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Arity 2 matches Function2; the value argument is ignored because the job has no inputs.
        return new TempBackupFileJob(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TempBackupFileJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows at once if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(result);
            // Uses the prefix and suffix given, in the JVM's default temporary directory; an
            // IOException goes to the catch.
            return File.createTempFile("backup", "zip");
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked exception leave invokeSuspend as itself, without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
