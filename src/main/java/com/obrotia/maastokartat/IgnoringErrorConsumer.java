/*
 * Swallows every Throwable passed to it, so errors routed here are dropped without logging.
 */
package com.obrotia.maastokartat;

import io.reactivex.functions.Consumer;

final class IgnoringErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoringErrorConsumer INSTANCE = new IgnoringErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        // ignore
    }
}
