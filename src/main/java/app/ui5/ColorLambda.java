/*
 * Holds the arguments of one BillingViews.colorBox call so that the same call can be made again
 * with a given composer, returning Unit.
 */
package app.ui5;

import core.Unit;

import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;

import views.BillingViews;

public final class ColorLambda implements functions.Function2 {
    public final long backgroundColor;
    public final int elevation;
    public final long contentColor;
    public final ModifierChain modifier;
    public final int flags;

    public ColorLambda(long backgroundColor, long contentColor, int elevation, ModifierChain modifier, int flags) {
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // The lowest bit of the stored flags is set before updateChangedFlags, and the second
        // argument of invoke is never read.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        BillingViews.colorBox(this.backgroundColor, this.contentColor, this.elevation, this.modifier, cElement, updatedFlags);
        return Unit.INSTANCE;
    }
}
