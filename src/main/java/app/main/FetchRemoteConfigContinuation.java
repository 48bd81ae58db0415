/*
 * Holds the saved state of a suspended MainViewModel.fetchRemoteConfig call; result receives the
 * resumed value and label the resume point.
 */
package app.main;

// Resumes a suspended MainViewModel.fetchRemoteConfig call.
public final class FetchRemoteConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Storage for the view model across a suspension point.
     */
    public MainViewModel spilledViewModel;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public FetchRemoteConfigContinuation(MainViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set per Kotlin coroutine convention to mark a resume.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.fetchRemoteConfig(this.viewModel, this);
    }
}
