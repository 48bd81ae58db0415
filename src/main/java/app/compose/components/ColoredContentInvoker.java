/*
 * Captures a modifier, three long values, a float and an int so that
 * AnalyticsExtensions.coloredContent can be called again with exactly those values whenever invoke
 * runs with a Composer. The Number cast on the changed argument only checks its type; its value is
 * dropped, so the call's flags come solely from the stored flags.
 */
package app.compose.components;

import app.flow2.AnalyticsExtensions;

import base.Unit;

import runtime.Composer;

import runtime.ComposeRuntime;

import query.ModifierChain;

import functions.Function2;

public final class ColoredContentInvoker implements Function2 {
    public final ModifierChain modifier;
    public final long color;
    public final long background;
    public final float elevation;
    public final long borderColor;
    public final int startIndex;
    public final int flags;

    public ColoredContentInvoker(ModifierChain modifierChain, long j, long j2, float f, long j3, int i, int i2) {
        this.modifier = modifierChain;
        this.color = j;
        this.background = j2;
        this.elevation = f;
        this.borderColor = j3;
        this.startIndex = i;
        this.flags = i2;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            // Setting bit 0 first means stored flags of 0 still reach updateChangedFlags as 1.
            int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
            long j = this.borderColor;
            int i = this.startIndex;
            int i2 = iUpdateChangedFlags;
            float f = this.elevation;
            long j2 = this.background;
            long j3 = this.color;
            AnalyticsExtensions.coloredContent(this.modifier, j3, j2, f, j, i, composer2, i2);
            return Unit.INSTANCE;
        }
}
