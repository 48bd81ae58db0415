package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class LaunchActionFunction implements Function0 {
    public final w9.c_2 scope;
    public final ProductDetailFragment fragment;

    public final int kind;

    public LaunchActionFunction(w9.c_2 scope, ProductDetailFragment fragment, int kind) {
        this.kind = kind;

        this.scope = scope;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        w9.c_2 scope = this.scope;
        ProductDetailFragment fragment = this.fragment;

        switch (this.kind) {
            case 0 -> {
                ProductDetailFragment.Factory factory = ProductDetailFragment.Companion;
                BuildersKt.launch$default(scope, null, null, new PurchaseContinuation(fragment, null), 3, null);
            }
            default -> {
                ProductDetailFragment.Factory factory = ProductDetailFragment.Companion;
                BuildersKt.launch$default(scope, null, null, new ResolveProductContinuation(fragment, null), 3, null);
            }
        }

        return Unit.INSTANCE;
    }
}
