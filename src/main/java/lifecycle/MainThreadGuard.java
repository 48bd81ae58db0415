/*
 * Checks that the caller runs on the main thread and then that the pending set is empty. Breaking
 * either rule throws: IllegalStateException off the main thread, ClassCastException if anything is
 * pending.
 */
package lifecycle;

import android.os.Looper;

import scope.ScopeCallbacks;
import scope.ScopeLifecycle;
import threading.ThreadHolder;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard implements ScopeCallbacks, ScopeLifecycle {
    public final HashSet pending = new HashSet();

    @Override
    public final void assertMainThread() {
        Thread thread = ThreadHolder.mainThread;
        // Caches the main looper's thread on first use, so later calls compare against the stored
        // thread.
        if (thread == null) {
            Looper mainLooper = Looper.getMainLooper();
            ThreadHolder.mainThread = mainLooper.getThread();
        }
        if (Thread.currentThread() != ThreadHolder.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }

        Iterator it = this.pending.iterator();
        if (it.hasNext()) {
            // Any pending entry fails the cast to its listener type.
            it.next().getClass();
            throw new ClassCastException();
        }
    }
}
