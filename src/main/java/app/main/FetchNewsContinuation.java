/*
 * Holds the saved state of a suspended MainViewModel.fetchNews call and re-enters fetchNews with
 * itself on resume.
 */
package app.main;

// Resumes a suspended MainViewModel.fetchNews call.
public final class FetchNewsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MainViewModel spilledViewModel;
    /**
     * A boolean kept as an int (0 or 1) across a suspension point.
     */
    public int spilledFlag;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public FetchNewsContinuation(MainViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks, by Kotlin coroutine convention, that this continuation is resuming
        // rather than starting a new fetchNews call.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.fetchNews(this.viewModel, false, this);
    }
}
