package app.productlist.ui;

import K.g1_2;
import K.o2_2;

import P.o_2;

import S8.P_2;

public final class BackgroundContent implements f9.e_2 {
    public static final int MARKER;

    static {
        MARKER = 0;
        new BackgroundContent();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.M();
        } else {
            g1_2.a.getClass();
            long color = g1_2.a(composer).a();
            ComposableSingletons.INSTANCE.getClass();
            o2_2.j(
                    null,
                    null,
                    color,
                    0L,
                    null,
                    0.0F,
                    ComposableSingletons.productListLambda,
                    composer,
                    0x180000,
                    59
            );
        }

        return P_2.a;
    }
}
