/*
 * Keeps a long duration and a b0.m_2 for a later RecorderButtons.showDuration call. On invoke it
 * casts the first argument to P.o_2 and sends changed, with its lowest bit set, through P.p_2.R.
 */
package app.flow.ops;

import S8.P_2;

public final class ComposableCallLong implements f9.e_2 {
    public final long duration;
    public final b0.m_2 modifier;
    public final int changed;

    public ComposableCallLong(long j, b0.m_2 modifierChain, int arg) {
        this.duration = j;
        this.modifier = modifierChain;
        this.changed = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.o_2 composer = (P.o_2) obj;
        ((Integer) obj2).intValue();
        int changedState = P.p_2.R(this.changed | 1);
        RecorderButtons.showDuration(this.duration, this.modifier, composer, changedState);
        return P_2.a;
    }
}
