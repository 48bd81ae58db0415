package app.productlist.ui;

import app.track.ServiceFactory;

import app.common.Success;

import billing.Product;

import app.billing2.AllowedLists;

import app.flow.MultiFunction;

import shopui.ProductListScreens;

import P.o_2;

import S8.P_2;

import T8.y_2;

import java.util.ArrayList;

public final class ProductListContent implements f9.e_2 {
    public static final ProductListContent INSTANCE = new ProductListContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.M();
        } else {
            AllowedLists.INSTANCE.getClass();
            ArrayList allowedProducts = AllowedLists.products;
            ArrayList ids = new ArrayList<>(y_2.k(allowedProducts, 10));

            for (Product p : (ArrayList<Product>) allowedProducts) {
                ids.add(p.productId);
            }

            ProductListUiData productListUiData =
                    new ProductListUiData(
                            ids,
                            false,
                            true
                    );

            Success result = new Success(productListUiData);

            composer.R(-1991073666);
            Object rememberedValue = composer.H();

            o_2.Q_3.getClass();
            Object emptyComposer = P.k_2.b;
            if (rememberedValue == emptyComposer) {
                rememberedValue = new MultiFunction(14);
                composer.b0(rememberedValue);
            }

            f9.c_2 onSelect = (f9.c_2) rememberedValue;

            Object rememberedValue2 = b2.c_2.h(composer, false, -1991072482);
            if (rememberedValue2 == emptyComposer) {
                rememberedValue2 = new ServiceFactory(25);
                composer.b0(rememberedValue2);
            }

            f9.a_2 onRetry = (f9.a_2) rememberedValue2;
            composer.q(false);

            ProductListScreens.productList(
                    result,
                    onSelect,
                    onRetry,
                    null,
                    composer,
                    432,
                    8
            );
        }

        return P_2.a;
    }
}
