/*
 * Runs when the billing in-app message flow completes. It logs the event and resumes the waiting
 * continuation with Unit, if that continuation can still be reached.
 */
package app.billing2;

import app.ktcore.Markers;
import app.ktcore.Unit;
import app.ktfunctions.Function0;
import app.ktjob.CancellableContinuation;
import app.logging.Log2;

import java.lang.ref.WeakReference;

public final class FlowCompletionCallback implements Function0 {
    public final WeakReference reference;

    public FlowCompletionCallback(WeakReference weakReference) {
        this.reference = weakReference;
    }

    @Override
    public final Object invoke() {
        Log2.logger.log("Billing in-app message flow completed");
        // The continuation is held weakly, so this callback does not keep it alive. If it has been
        // collected, get returns null and nothing is resumed. A continuation that is no longer
        // active is skipped as well, so it is never resumed twice.
        CancellableContinuation cancellableContinuation = (CancellableContinuation) this.reference.get();
        if (cancellableContinuation != null && cancellableContinuation.isActive()) {
            int i = Markers.MARKER;
            cancellableContinuation.resumeWith(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
