/*
 * Captures every argument of one settings screen call so the call can be replayed. These include
 * the title, flags, a Resource, several Function0 slots, a modifier and three change masks. Each
 * invoke passes the captured values in the same order, plus the composer, to O2_2.g.
 */
package app.settings;

import app.common.Resource;

import com.google.android.gms.internal.play_billing.O2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenFunction implements Function2 {
    public final String title;
    public final Function0 action;
    public final Function0 bottom;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final boolean checked;
    public final f9.c_2 content;
    public final boolean enabled;
    public final Resource editEnabled;
    public final Function0 icon;
    public final Function0 leading;
    public final Function0 onClick;
    public final b0.m_2 modifier;
    public final Function0 secondary;
    public final boolean selected;
    public final Function0 subtitle;
    public final Function0 supporting;
    public final Function0 trailing;

    /**
     * The parameter order follows the order of arguments to O2_2.g rather than the order of the
     * field declarations, so callers must match it.
     */
    public SettingsScreenFunction(String title, boolean enabled, Resource editEnabled, Function0 icon, Function0 subtitle, Function0 trailing, f9.c_2 content, Function0 leading, Function0 supporting, Function0 action, Function0 secondary, b0.m_2 modifier, boolean checked, Function0 onClick, boolean selected, Function0 bottom, int changed, int changed1, int changed2) {
        this.title = title;
        this.enabled = enabled;
        this.editEnabled = editEnabled;
        this.icon = icon;
        this.subtitle = subtitle;
        this.trailing = trailing;
        this.content = content;
        this.leading = leading;
        this.supporting = supporting;
        this.action = action;
        this.secondary = secondary;
        this.modifier = modifier;
        this.checked = checked;
        this.onClick = onClick;
        this.selected = selected;
        this.bottom = bottom;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The composer argument must be a P.o_2, or this cast throws.
        P.o_2 c = (P.o_2) composer;
        int i = ((Integer) flags).intValue();

        // Only the first mask gets its lowest bit set before P.p_2.R, so 4 becomes 5. The second
        // mask goes through P.p_2.R without the OR, and the third is forwarded exactly as stored.
        int updatedChanged = P.p_2.R(this.changed | 1);
        int updatedChanged1 = P.p_2.R(this.changed1);
        Function0 function0 = this.bottom;

        int changed2 = this.changed2;
        O2_2.g(this.title, this.enabled, this.editEnabled, this.icon, this.subtitle, this.trailing, this.content, this.leading, this.supporting, this.action, this.secondary, this.modifier, this.checked, this.onClick, this.selected, function0, c, updatedChanged, updatedChanged1, changed2);

        return Unit.INSTANCE;
    }
}
