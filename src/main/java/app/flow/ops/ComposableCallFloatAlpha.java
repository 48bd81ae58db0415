/*
 * Captures a float, a SpeedPace, a click callback and a b0.m_2 so that a later invoke with a P.o_2
 * can pass them to RecorderButtons.showSpeedOrPace in that same order.
 */
package app.flow.ops;

import S8.P_2;

import geo.SpeedPace;

public final class ComposableCallFloatAlpha implements f9.e_2 {
    public final float value;
    public final SpeedPace pace;
    public final f9.a_2 onClick;
    public final b0.m_2 modifier;
    public final int changed;

    public ComposableCallFloatAlpha(float f, SpeedPace pace, f9.a_2 function0, b0.m_2 modifierChain, int arg) {
        this.value = f;
        this.pace = pace;
        this.onClick = function0;
        this.modifier = modifierChain;
        this.changed = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.o_2 composer = (P.o_2) obj;
        ((Integer) obj2).intValue();
        // Only changed is altered on the way out: its lowest bit is forced on (4 becomes 5), and
        // the result goes through P.p_2.R.
        int changedState = P.p_2.R(this.changed | 1);
        f9.a_2 function0 = this.onClick;
        b0.m_2 queryParams = this.modifier;
        RecorderButtons.showSpeedOrPace(this.value, this.pace, function0, queryParams, composer, changedState);
        return P_2.a;
    }
}
