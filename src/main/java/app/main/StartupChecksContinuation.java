package app.main;

// Resumes a suspended MainViewModel.runStartupChecks call.
public final class StartupChecksContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Saved across a suspension point of runStartupChecks and restored on resume.
     */
    public MainViewModel spilledViewModel;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public StartupChecksContinuation(MainViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resume, so runStartupChecks continues from label instead of
        // restarting.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.runStartupChecks(this.viewModel, this);
    }
}
