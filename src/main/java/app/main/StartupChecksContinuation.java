package app.main;

// Resumes a suspended MainViewModel.runStartupChecks call.
public final class StartupChecksContinuation extends Y8.c_2 {
    public MainViewModel spilledViewModel;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public StartupChecksContinuation(MainViewModel viewModel, W8.e_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.runStartupChecks(this.viewModel, this);
    }
}
