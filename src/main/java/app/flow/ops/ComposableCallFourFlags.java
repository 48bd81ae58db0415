/*
 * Stores four f9.a_2 callbacks, a b0.m_2 and two int flag words, and on invoke forwards them to
 * RecorderButtons.showRecorderControls with the callbacks in constructor order. Every field is
 * final, so one instance can be invoked any number of times with the same result.
 */
package app.flow.ops;

import S8.P_2;

public final class ComposableCallFourFlags implements f9.e_2 {
    public final f9.a_2 onFirstClick;
    public final f9.a_2 onSecondClick;
    public final f9.a_2 onThirdClick;
    public final f9.a_2 onFourthClick;
    public final b0.m_2 modifier;
    public final int changed;
    public final int defaults;

    public ComposableCallFourFlags(f9.a_2 function0, f9.a_2 function02, f9.a_2 function03, f9.a_2 function04, b0.m_2 modifierChain, int arg, int defaultFlags) {
        this.onFirstClick = function0;
        this.onSecondClick = function02;
        this.onThirdClick = function03;
        this.onFourthClick = function04;
        this.modifier = modifierChain;
        this.changed = arg;
        this.defaults = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.o_2 composer = (P.o_2) obj;
        ((Integer) obj2).intValue();
        // changed gets its lowest bit forced and goes through P.p_2.R, while defaults is handed
        // over untouched, so swapping the last two constructor ints would change what the callee
        // receives.
        int changedState = P.p_2.R(this.changed | 1);
        b0.m_2 queryParams = this.modifier;
        int defaultFlags = this.defaults;
        RecorderButtons.showRecorderControls(this.onFirstClick, this.onSecondClick, this.onThirdClick, this.onFourthClick, queryParams, composer, changedState, defaultFlags);
        return P_2.a;
    }
}
