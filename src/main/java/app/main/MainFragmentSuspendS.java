/*
 * Continuation frame for MainFragment.showErrorDialog; its fields keep that function's state
 * between suspensions, and resuming stores the result and re-enters it.
 */
package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainFragmentSuspendS extends ContinuationImpl {
    public final MainFragment fragment;
    public int label;
    public MainFragment owner;
    public Object result;

    public MainFragmentSuspendS(MainFragment mainFragment, ContinuationImpl completion) {
        super(completion);
        fragment = mainFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit, with the lower bits kept, tells the re-entered function this frame
        // is being resumed.
        label |= Integer.MIN_VALUE;
        return MainFragment.showErrorDialog(fragment, null, this);
    }
}
