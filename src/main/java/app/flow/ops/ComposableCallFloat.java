/*
 * Holds the arguments for one later call to RecorderButtons.showSpeed and replays them each time
 * it is invoked with a P.o_2 and an Integer. The Integer is only cast and then dropped, so any
 * other type as the second argument throws ClassCastException.
 */
package app.flow.ops;

import S8.P_2;

public final class ComposableCallFloat implements f9.e_2 {
    public final f9.a_2 onClick;
    public final b0.m_2 modifier;
    public final int option;
    public final float value;
    public final int changed;

    public ComposableCallFloat(float f, f9.a_2 function0, b0.m_2 modifierChain, int arg, int changedFlags) {
        this.value = f;
        this.onClick = function0;
        this.modifier = modifierChain;
        this.option = arg;
        this.changed = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.o_2 composer = (P.o_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of changed is forced on before P.p_2.R sees it (6 becomes 7, 7 stays 7),
        // while option goes through unchanged.
        int changedState = P.p_2.R(this.changed | 1);
        b0.m_2 alpha = this.modifier;
        int option = this.option;
        RecorderButtons.showSpeed(this.value, this.onClick, alpha, option, composer, changedState);
        return P_2.a;
    }
}
