/*
 * Same shape as the k_2 variant but for q_2: d hands the AtomicReference, the incoming c_2 and the
 * class to e_2.a, and c hands the reference to y8.c_2.a.
 */
package reactive;

import M8.e_2;
import t8.q_2;
import v8.c_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceSingleDisposable implements q_2, c_2 {
    public final AtomicReference disposable = new AtomicReference();

    @Override
    public final void c() {
        y8.c_2.a(disposable);
    }

    @Override
    public final void d(c_2 disposable) {
        e_2.a(this.disposable, disposable, getClass());
    }
}
