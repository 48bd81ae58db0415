package app.main;

import K.c2_2;

// Starts the view model's two collector jobs in the given scope.
public final class CollectJobLauncher extends Y8.i_2 implements f9.e_2 {
    public Object scope;
    public final MainViewModel viewModel;

    public CollectJobLauncher(MainViewModel viewModel, W8.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        CollectJobLauncher collectJobLauncher = new CollectJobLauncher(this.viewModel, continuation);
        collectJobLauncher.scope = obj;
        return collectJobLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CollectJobLauncher) create((r9.x) obj, (W8.e_2) continuation)).invokeSuspend(S8.P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c2_2.U(result);
        r9.x coroutineScope = (r9.x) this.scope;
        MainViewModel mainViewModel;
        r9.A_2.t(coroutineScope, null, null, new StateFlowCollector(mainViewModel = this.viewModel, null), 3);
        r9.A_2.t(coroutineScope, null, null, new DelayedStateCollector(mainViewModel, null), 3);
        return S8.P_2.a;
    }
}
