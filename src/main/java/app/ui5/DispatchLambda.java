/*
 * Captures the arguments of one composable call and replays them with a given composer; branch
 * picks whether PeriodDialog.render or O2_2.i is called, and data holds that call's first
 * argument. The second constructor always sets branch 2 and stores a String, while the first takes
 * its branch from the caller.
 */
package app.ui5;

import core.Unit;

import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;

import state.DialogState;

import com.google.android.gms.internal.play_billing.O2_2;

public final class DispatchLambda implements functions.Function2 {
    // 0 and 1 render the period dialog, any other value the text entry
    public final int branch;
    /**
     * invoke casts this according to branch: a DialogState for 0 and 1, a String for any other
     * value, so a mismatch between the two fails with ClassCastException.
     */
    public final Object data;
    public final boolean enabled;
    public final ModifierChain modifier;
    public final boolean checked;
    public final functions.Function0 onClick;
    public final int changed;
    public final int defaultFlags;

    public DispatchLambda(DialogState dialogState, ModifierChain modifier, boolean enabled, boolean checked, functions.Function0 onClick, int changed, int defaultFlags, int branch) {
        this.branch = branch;
        this.data = dialogState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        int branch = this.branch;
        // Branches 0 and 1 make the same call; every branch sets the lowest bit of changed before
        // updateChangedFlags and passes defaultFlags through unchanged.
        if (branch == 0) {
            int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
            PeriodDialog.render((DialogState) this.data, this.modifier, this.enabled, this.checked, this.onClick, cElement, updatedFlags, this.defaultFlags);
        } else if (branch == 1) {
            int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
            PeriodDialog.render((DialogState) this.data, this.modifier, this.enabled, this.checked, this.onClick, cElement, updatedFlags, this.defaultFlags);
        } else {
            int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
            // No branch reads the second argument of invoke.
            O2_2.i((String) this.data, this.enabled, this.modifier, this.checked, this.onClick, cElement, updatedFlags, this.defaultFlags);
        }
        return Unit.INSTANCE;
    }

    public DispatchLambda(String str, boolean enabled, ModifierChain modifier, boolean checked, functions.Function0 onClick, int changed, int defaultFlags) {
        this.branch = 2;
        this.data = str;
        this.enabled = enabled;
        this.modifier = modifier;
        this.checked = checked;
        this.onClick = onClick;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
