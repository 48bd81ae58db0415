/*
 * Stores the arguments of one BillingViews.pricingPhase call (a pricing phase with its modifier,
 * two colors and an enabled flag) and repeats that call with whatever composer invoke receives.
 */
package app.ui5;

import core.Unit;

import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;

import billing.PricingPhase;

import views.BillingViews;

public final class LocationLambda implements functions.Function2 {
    public final PricingPhase state;
    public final ModifierChain modifier;
    public final long color;
    public final long contentColor;
    public final boolean enabled;
    public final int changed;
    public final int defaultFlags;

    public LocationLambda(PricingPhase pricingPhase, ModifierChain modifier, long color, long contentColor, boolean enabled, int changed, int defaultFlags) {
        this.state = pricingPhase;
        this.modifier = modifier;
        this.color = color;
        this.contentColor = contentColor;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // changed gets its lowest bit set before updateChangedFlags, while defaultFlags passes
        // through as stored; the second argument of invoke is ignored and the result is always
        // Unit.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        BillingViews.pricingPhase(this.state, this.modifier, this.color, this.contentColor, this.enabled, cElement, updatedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
