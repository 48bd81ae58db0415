/*
 * Continuation frame for MainFragment.checkTrackingStatusAndNotify; besides the label it keeps an
 * elapsed time and an IntervalBounds between suspensions, and resuming stores the result and
 * re-enters the function.
 */
package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainFragmentSuspendW extends ContinuationImpl {
    public final MainFragment fragment;
    public long elapsed;
    public int label;
    public MainFragment owner;
    public IntervalBounds timing;
    public Object result;

    public MainFragmentSuspendW(MainFragment mainFragment, ContinuationImpl completion) {
        super(completion);
        fragment = mainFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit, with the lower bits kept, tells the re-entered function this frame
        // is being resumed.
        label |= Integer.MIN_VALUE;
        return MainFragment.checkTrackingStatusAndNotify(fragment, null, this);
    }
}
