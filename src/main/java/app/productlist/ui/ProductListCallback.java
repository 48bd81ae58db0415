package app.productlist.ui;

import K.l0_2;

import K.m0_2;

import S8.P_2;

import T8.G;

import app.billing2.AllowedLists;

public final class ProductListCallback implements f9.a_2 {
    public final int kind;

    public final f9.c_2 callback;

    public ProductListCallback(int i, f9.c_2 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AllowedLists.INSTANCE.getClass();
                Object firstId = G.B(AllowedLists.productIds);

                callback.invoke(firstId);
                return P_2.a;

            case 1:
                AllowedLists.INSTANCE.getClass();
                String defaultProductId = AllowedLists.defaultProduct.productId;

                callback.invoke(defaultProductId);
                return P_2.a;

            default:
                return new l0_2(m0_2.Default, callback);
        }
    }
}
