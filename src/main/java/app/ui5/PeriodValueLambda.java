/*
 * Captures a period, an enabled flag, a modifier, a boxed count and a color for
 * BillingViews.periodText, and calls it again with the composer given to invoke, returning Unit.
 */
package app.ui5;

import core.Unit;

import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;

import j$.time.Period;

import views.BillingViews;

public final class PeriodValueLambda implements functions.Function2 {
    public final Period period;
    public final boolean enabled;
    public final ModifierChain modifier;
    public final Integer count;
    public final long color;
    public final int changed;

    public PeriodValueLambda(Period period, boolean enabled, ModifierChain modifier, Integer num, long color, int changed) {
        this.period = period;
        this.enabled = enabled;
        this.modifier = modifier;
        this.count = num;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // periodText takes a single flag word, so only changed is passed, with its lowest bit set
        // before updateChangedFlags.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        BillingViews.periodText(this.period, this.enabled, this.modifier, this.count, this.color, cElement, updatedFlags);
        return Unit.INSTANCE;
    }
}
