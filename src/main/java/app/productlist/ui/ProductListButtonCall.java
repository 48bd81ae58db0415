package app.productlist.ui;

import P.o_2;
import P.p_2;

import S8.P_2;

import shopui.ProductListScreens;

public final class ProductListButtonCall implements f9.e_2 {
    public final b0.m_2 modifier;
    public final int changed;
    public final int kind;

    public ProductListButtonCall(b0.m_2 function1, int i, int i2) {
        this.kind = i2;
        this.modifier = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;

        switch (this.kind) {
            case 0:
                changedFlags = p_2.R(this.changed | 1);
                ProductListScreens.productListButton(
                        this.modifier,
                        (o_2) obj,
                        changedFlags
                );

                return P_2.a;
            default:
                changedFlags = p_2.R(changed | 1);
                ProductListScreens.productListDivider(
                        this.modifier,
                        (o_2) obj,
                        changedFlags
                );

                return P_2.a;
        }
    }
}
