package app.tilecache;

import app.flow2.MapUtilsKt;
import S8.P_2;

public final class WriterCountCheck extends Y8.i_2 implements f9.e_2 {
    public Object L$0;

    public WriterCountCheck(int i, W8.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        WriterCountCheck writerCheck = new WriterCountCheck(2, continuation);
        writerCheck.L$0 = obj;
        return writerCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriterCountCheck) create((WriterStatus) obj, (W8.e_2) obj2))
                .invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        return ((WriterStatus) this.L$0).writerCount == 0;
    }
}
