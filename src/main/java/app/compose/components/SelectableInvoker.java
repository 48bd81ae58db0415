/*
 * Replays either AngleUtils.selectableContent (mode 0, from the Function2 and ComposableLambda3
 * constructor) or MapComposablesKt.drawZoomBackdrop (mode 1, from the two-Function0 constructor)
 * with stored arguments. Both branches cast contentA and contentB back to the types their
 * constructor stored. Both forward two flag words: the first is rebuilt and the second passes
 * unchanged.
 */
package app.compose.components;

import app.flow2.AngleUtils;

import app.map8.MapComposablesKt;

import runtime.ComposeRuntime;

import base.Unit;

import runtime.Composer;

import query.ModifierChain;

import functions.Function0;
import functions.Function2;
import functions.ComposableLambda3;

public final class SelectableInvoker implements Function2 {
    /**
     * Set only by the constructor; any value other than 0 selects the zoom backdrop branch.
     */
    public final int mode;
    public final ModifierChain modifier;
    public final base.ContentHolder contentA;
    public final base.ContentHolder contentB;
    public final int flagsA;
    public final int flagsB;

    public SelectableInvoker(Function0 function0, Function0 function02, ModifierChain modifierChain, int i, int i2) {
        this.mode = 1;
        this.modifier = modifierChain;
        this.contentA = function0;
        this.contentB = function02;
        this.flagsA = i;
        this.flagsB = i2;
    }

    public SelectableInvoker(ModifierChain modifierChain, Function2 function2, ComposableLambda3 composableLambda3, int i, int i2) {
        this.mode = 0;
        this.modifier = modifierChain;
        this.contentA = function2;
        this.contentB = composableLambda3;
        this.flagsA = i;
        this.flagsB = i2;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            switch (this.mode) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Number) changed).intValue();
                // Only flagsA gets the low bit and passes through updateChangedFlags, so for
                // flagsA 2 and flagsB 6 the call receives the updated form of 3 and a raw 6.
                int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
                ComposableLambda3 composableLambda3 = (ComposableLambda3) this.contentB;
                ModifierChain modifierChain = this.modifier;
                int i = iUpdateChangedFlags;
                int i2 = this.flagsB;
                // The modifier comes first here, while drawZoomBackdrop below takes it after the
                // two callbacks.
                AngleUtils.selectableContent(modifierChain, (Function2) this.contentA, composableLambda3, composer2, i, i2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
                ModifierChain modifierChain2 = this.modifier;
                int i3 = iUpdateChangedFlags2;
                int i4 = this.flagsB;
                MapComposablesKt.drawZoomBackdrop((Function0) this.contentA, (Function0) this.contentB, modifierChain2, composer3, i3, i4);
                return Unit.INSTANCE;
            }
        }
}
