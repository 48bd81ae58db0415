/*
 * Bundles a float, a callback and a b0.m_2 with a variant number, and each invoke uses the variant
 * to pick which of three display functions receives them. Variant 0 goes to
 * RecorderButtons.showClickableValue, variant 1 to ValueControls.showValueButton, and every other
 * value to ValueControls.showValueChip. Every branch sends the same three values and forces the
 * lowest bit of changed through P.p_2.R.
 */
package app.flow.ops;

import app.controls.ValueControls;

import S8.P_2;

public final class ComposableCallThree implements f9.e_2 {
    /**
     * Taken from the last constructor argument, not the fourth; the fourth one becomes changed.
     */
    public final int dataSourceType;
    public final f9.a_2 onClick;
    public final b0.m_2 modifier;
    public final float value;
    public final int changed;

    public ComposableCallThree(float f, f9.a_2 function0, b0.m_2 modifierChain, int arg, int variant) {
        this.dataSourceType = variant;
        this.value = f;
        this.onClick = function0;
        this.modifier = modifierChain;
        this.changed = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.dataSourceType;
        P.o_2 composer = (P.o_2) obj;
        ((Integer) obj2).intValue();
        // Any variant outside 0 and 1, such as 2 or -1, falls to the default branch and goes to
        // showValueChip.
        switch (variant) {
            case 0:
                int changedState = P.p_2.R(this.changed | 1);
                f9.a_2 function0 = this.onClick;
                b0.m_2 modifierChain = this.modifier;
                float f = this.value;
                RecorderButtons.showClickableValue(f, function0, modifierChain, composer, changedState);
                return P_2.a;
            case 1:
                int changedState2 = P.p_2.R(this.changed | 1);
                f9.a_2 function02 = this.onClick;
                b0.m_2 modifierChain2 = this.modifier;
                float f2 = this.value;
                ValueControls.showValueButton(f2, function02, modifierChain2, composer, changedState2);
                return P_2.a;
            default:
                int changedState3 = P.p_2.R(this.changed | 1);
                f9.a_2 function03 = this.onClick;
                b0.m_2 modifierChain3 = this.modifier;
                float f3 = this.value;
                ValueControls.showValueChip(f3, function03, modifierChain3, composer, changedState3);
                return P_2.a;
        }
    }
}
