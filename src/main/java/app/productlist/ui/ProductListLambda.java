package app.productlist.ui;

import K.P1_2;

import K.o2_2;

import app.paywall.ContentLambda;

import P.o_2;

import S8.P_2;

import com.obrotia.maastokartat.shop.productlist.ProductListFragment;

public final class ProductListLambda implements f9.e_2 {
    public final ProductListFragment fragment;
    public final int kind;

    public ProductListLambda(ProductListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                o_2 composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.M();
                } else {
                    P1_2.a(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            false,
                            null,
                            false,
                            null,
                            0.0F,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            X.i_2.c(
                                    753_278_536,
                                    new ContentLambda(2, fragment),
                                    composer
                            ),
                            composer, 0,
                            12_582_912, 131071
                    );
                }

                return P_2.a;
            default:
                o_2 composer2 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.M();
                } else {
                    o2_2.a(
                            false,
                            X.i_2.c(
                                    876_379_078,
                                    new ProductListLambda(fragment, 0),
                                    composer2
                            ),
                            composer2,
                            48
                    );
                }

                return P_2.a;
        }
    }
}
