package app.productlist.ui;

import androidx.compose.material.DismissState;

import androidx.compose.material.DismissValue;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.billing2.AllowedLists;

public final class ProductListCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final kotlin.jvm.functions.Function1 callback;

    public ProductListCallback(int i, kotlin.jvm.functions.Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AllowedLists.INSTANCE.getClass();
                Object firstId = CollectionsKt.first(AllowedLists.productIds);

                callback.invoke(firstId);
                return Unit.INSTANCE;

            case 1:
                AllowedLists.INSTANCE.getClass();
                String defaultProductId = AllowedLists.defaultProduct.productId;

                callback.invoke(defaultProductId);
                return Unit.INSTANCE;

            default:
                return new DismissState(DismissValue.Default, callback);
        }
    }
}
