/*
 * Keeps the ten arguments of a CurrencyAmountText.CurrencyAmount call (two colors, a label, a
 * period, a modifier, three booleans and two flag words) and makes the call again each time invoke
 * runs with a composer.
 */
package app.ui5;

import core.Unit;

import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;

import j$.time.Period;

public final class PeriodLambda implements functions.Function2 {
    public final long color;
    public final String label;
    public final Period period;
    public final ModifierChain modifier;
    public final long textColor;
    public final boolean enabled;
    public final boolean checked;
    public final boolean selected;
    public final int changed;
    public final int defaultFlags;

    public PeriodLambda(long color, String label, Period period, ModifierChain modifier, long textColor, boolean enabled, boolean checked, boolean selected, int changed, int defaultFlags) {
        this.color = color;
        this.label = label;
        this.period = period;
        this.modifier = modifier;
        this.textColor = textColor;
        this.enabled = enabled;
        this.checked = checked;
        this.selected = selected;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // Only changed is altered, by setting its lowest bit before updateChangedFlags;
        // defaultFlags and every other field pass through in constructor order, and the second
        // argument of invoke is unused.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        CurrencyAmountText.CurrencyAmount(this.color, this.label, this.period, this.modifier, this.textColor, this.enabled, this.checked, this.selected, cElement, updatedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
