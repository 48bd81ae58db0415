package app.productlist.ui;

import K.O2_2;
import K.g1_2;

import P.o_2;

import S8.P_2;

public final class TitleContent implements f9.e_2 {
    public static final TitleContent INSTANCE = new TitleContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.M();
        } else {
            String text = W8.h_2.P(2131952326, composer);
            g1_2.a.getClass();
            O2_2.b(text, null, 0L, 0L,
                    null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, g1_2.c(composer).j,
                    composer, 0, 0, 65534);
        }

        return P_2.a;
    }
}
