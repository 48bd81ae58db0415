/*
 * A two-argument callback that captures a row's width, height, visibility, modifier, checked flag,
 * content callback and change mask. On each call it forwards these values, together with the given
 * composer, to O2_2.h.
 */
package app.settings;

import com.google.android.gms.internal.play_billing.O2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRowFunction implements Function2 {
    public final int changed;
    public final boolean checked;
    public final Function0 content;
    public final int height;
    public final b0.m_2 modifier;
    public final boolean visible;
    public final int width;

    public SettingsRowFunction(int width, int height, boolean visible, b0.m_2 modifier, boolean checked, Function0 content, int changed) {
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.modifier = modifier;
        this.checked = checked;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // The first argument must be a P.o_2 and the second an Integer, or these casts throw.
        P.o_2 composer = (P.o_2) composerArg;
        int i = ((Integer) flags).intValue();

        // The captured mask has its lowest bit set before it goes through P.p_2.R. For example, a
        // stored mask of 6 enters as 7.
        int updatedChanged = P.p_2.R(this.changed | 1);

        int width = this.width;
        int height = this.height;
        boolean visible = this.visible;
        b0.m_2 modifier = this.modifier;
        boolean checked = this.checked;
        Function0 function0 = this.content;
        O2_2.h(width, height, visible, modifier, checked, function0, composer, updatedChanged);

        return Unit.INSTANCE;
    }
}
