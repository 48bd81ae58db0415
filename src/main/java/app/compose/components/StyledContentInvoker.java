/*
 * Stores the full argument list of AnalyticsExtensions.styledContent (a modifier, two composable
 * contents, an alignment, a float, a long and a shape) and repeats that call on each invoke
 * against the Composer it receives. Fields are read into locals and passed in constructor order,
 * except that the flags word is rebuilt first.
 */
package app.compose.components;

import app.flow2.AnalyticsExtensions;

import base.Unit;

import graphics.Shape;

import runtime.Composer;

import runtime.ComposeRuntime;

import query.ModifierChain;

import query.Alignment;

import functions.Function2;

public final class StyledContentInvoker implements Function2 {
    public final ModifierChain modifier;
    public final composable.ComposableContent style;
    public final Alignment alignment;
    public final float elevation;
    public final long color;
    public final Shape shape;
    /**
     * border holds a second ComposableContent and is passed as the argument right after the shape.
     */
    public final composable.ComposableContent border;
    public final int flags;

    public StyledContentInvoker(ModifierChain modifierChain, composable.ComposableContent composableContent, Alignment alignment, float f, long j, Shape shape, composable.ComposableContent composableContent2, int i) {
        this.modifier = modifierChain;
        this.style = composableContent;
        this.alignment = alignment;
        this.elevation = f;
        this.color = j;
        this.shape = shape;
        this.border = composableContent2;
        this.flags = i;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            // Bit 0 is forced on before the update, so flags 0 and 1 both arrive as 1. The changed
            // argument's number is ignored after its Number cast.
            int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
            composable.ComposableContent composableContent = this.style;
            composable.ComposableContent composableContent2 = this.border;
            int i = iUpdateChangedFlags;
            long j = this.color;
            Shape shape = this.shape;
            float f = this.elevation;
            Alignment alignment = this.alignment;
            AnalyticsExtensions.styledContent(this.modifier, composableContent, alignment, f, j, shape, composableContent2, composer2, i);
            return Unit.INSTANCE;
        }
}
