package app.main;

import K.c2_2;

public final class VisibilityCollector extends Y8.i_2 implements f9.e_2 {
    public boolean value;

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        VisibilityCollector visibilityCollector = new VisibilityCollector(2, continuation);
        visibilityCollector.value = (Boolean) obj;
        return visibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean visible = (Boolean) obj;
        return ((VisibilityCollector) create(visible, (W8.e_2) continuation)).invokeSuspend(S8.P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c2_2.U(result);
        return value;
    }

    public VisibilityCollector(int arity, W8.e_2 continuation) {
        super(arity, continuation);
    }
}
