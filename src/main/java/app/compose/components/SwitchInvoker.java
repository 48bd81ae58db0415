/*
 * Keeps all values of one MapUtilsKt.drawSurfaceContent call and replays them in invoke with the
 * Composer it is given, so the surface can be recomposed with the same inputs. The two flag words
 * are treated differently: the first gets bit 0 set before updateChangedFlags, and the second is
 * updated without it.
 */
package app.compose.components;

import app.flow2.MapUtilsKt;

import runtime.ComposeRuntime;

import base.Unit;

import runtime.Composer;

import query.ModifierChain;

import composable.ComposableContent;

import functions.Function0;
import functions.ComposableLambda3;
import functions.Function2;

public final class SwitchInvoker implements Function2 {
    public final ComposableContent style;
    public final ModifierChain modifier;
    public final float size;
    public final boolean checked;
    public final boolean enabled;
    public final ComposableLambda3 interactionSource;
    /**
     * durationA and durationB are passed as the two long arguments that follow interactionSource,
     * in that order.
     */
    public final long durationA;
    public final long durationB;
    public final float elevation;
    /**
     * onColorA and onColorB are Function0 callbacks forwarded just before the composer.
     */
    public final Function0 onColorA;
    public final Function0 onColorB;
    public final int flagsA;
    public final int flagsB;

    public SwitchInvoker(ComposableContent composableContent, ModifierChain modifierChain, float f, boolean z, boolean z2, ComposableLambda3 composableLambda3, long j, long j2, float f2, Function0 function0, Function0 function02, int i, int i2) {
        this.style = composableContent;
        this.modifier = modifierChain;
        this.size = f;
        this.checked = z;
        this.enabled = z2;
        this.interactionSource = composableLambda3;
        this.durationA = j;
        this.durationB = j2;
        this.elevation = f2;
        this.onColorA = function0;
        this.onColorB = function02;
        this.flagsA = i;
        this.flagsB = i2;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
            // For flagsA 0 and flagsB 0 the calls receive 1 and 0, so only the first word carries
            // the extra bit.
            int iUpdateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.flagsB);
            ComposableContent composableContent = this.style;
            ModifierChain modifierChain = this.modifier;
            float f = this.size;
            boolean z = this.checked;
            boolean z2 = this.enabled;
            ComposableLambda3 composableLambda3 = this.interactionSource;
            long j = this.durationA;
            long j2 = this.durationB;
            float f2 = this.elevation;
            int i = iUpdateChangedFlags;
            Function0 function0 = this.onColorA;
            Function0 function02 = this.onColorB;
            int i2 = iUpdateChangedFlags2;
            // Argument order matches constructor order, so adding a parameter means changing both
            // lists together.
            MapUtilsKt.drawSurfaceContent(composableContent, modifierChain, f, z, z2, composableLambda3, j, j2, f2, function0, function02, composer2, i, i2);
            return Unit.INSTANCE;
        }
}
