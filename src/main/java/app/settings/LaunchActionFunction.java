/*
 * A no-argument callback that launches a coroutine for the fragment in the given scope and returns
 * Unit without waiting for it. kind chooses the job: 0 starts PurchaseContinuation, and any other
 * value starts ResolveProductContinuation.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class LaunchActionFunction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ProductDetailFragment fragment;

    public final int kind;

    public LaunchActionFunction(kotlinx.coroutines.CoroutineScope scope, ProductDetailFragment fragment, int kind) {
        this.kind = kind;

        this.scope = scope;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        ProductDetailFragment fragment = this.fragment;

        switch (this.kind) {
            case 0 -> {
                ProductDetailFragment.Factory factory = ProductDetailFragment.Companion;
                // Both branches keep the scope's context unchanged and start the coroutine
                // immediately.
                BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PurchaseContinuation(fragment, null));
            }
            default -> {
                ProductDetailFragment.Factory factory = ProductDetailFragment.Companion;
                BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResolveProductContinuation(fragment, null));
            }
        }

        return Unit.INSTANCE;
    }
}
