/*
 * Serves two unrelated later calls with one set of fields. The first constructor records variant
 * 0, which goes to RecorderButtons.showMetricCard, and the second records variant 1, which goes to
 * ControlPanel.showControlPanel. The shared fields extra and content hold different types in each
 * variant, and invoke casts them back according to dataSourceType. A holder built by one
 * constructor is therefore only ever read as that variant. Both branches force the lowest bit of
 * changed through P.p_2.R.
 */
package app.flow.ops;

import app.panel.ControlPanel;

import S8.P_2;

import geo.SpeedPace;

public final class ComposableLambdaHolder implements f9.e_2 {
    public final int dataSourceType;
    public final f9.a_2 action;
    public final b0.m_2 modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Holds a SpeedPace in variant 0 and the second f9.a_2 callback in variant 1.
     */
    public final Object extra;
    /**
     * Holds an X.a_2 in variant 0 and the third f9.a_2 callback in variant 1. Both types are
     * assignable to S8.g_2, since both constructors store them here.
     */
    public final S8.g_2 content;
    public final int changed;

    public ComposableLambdaHolder(f9.a_2 function0, b0.m_2 modifierChain, boolean first, boolean second, SpeedPace speedPace, X.a_2 composableContent, int changedFlags) {
        this.dataSourceType = 0;
        this.action = function0;
        this.modifier = modifierChain;
        this.firstFlag = first;
        this.secondFlag = second;
        this.extra = speedPace;
        this.content = composableContent;
        this.changed = changedFlags;
    }

    public ComposableLambdaHolder(boolean first, boolean second, f9.a_2 function0, f9.a_2 function02, f9.a_2 function03, b0.m_2 modifierChain, int changedFlags) {
        this.dataSourceType = 1;
        this.firstFlag = first;
        this.secondFlag = second;
        this.action = function0;
        this.extra = function02;
        this.content = function03;
        this.modifier = modifierChain;
        this.changed = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The constructors only ever store 0 or 1, so default handles exactly the holders built by
        // the second constructor.
        switch (this.dataSourceType) {
            case 0:
                P.o_2 composer = (P.o_2) obj;
                ((Integer) obj2).intValue();
                int changedState = P.p_2.R(this.changed | 1);
                X.a_2 composableContent = (X.a_2) this.content;
                RecorderButtons.showMetricCard(this.action, this.modifier, this.firstFlag, this.secondFlag, (SpeedPace) this.extra, composableContent, composer, changedState);
                return P_2.a;
            default:
                P.o_2 composer2 = (P.o_2) obj;
                ((Integer) obj2).intValue();
                int changedState2 = P.p_2.R(this.changed | 1);
                f9.a_2 extraActions = (f9.a_2) this.content;
                b0.m_2 queryParams = this.modifier;
                ControlPanel.showControlPanel(this.firstFlag, this.secondFlag, this.action, (f9.a_2) this.extra, extraActions, queryParams, composer2, changedState2);
                return P_2.a;
        }
    }
}
