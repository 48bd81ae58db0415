/*
 * Holds every argument of one MapUtilsKt.imageButtonContent call so the call can be replayed
 * later. invoke takes a Composer and a changed value, and forwards the stored painter, text, two
 * callbacks, modifier and float unchanged to that call. The first flag word is rebuilt on each
 * call, and the second is passed through as is.
 */
package app.compose.components;

import app.flow2.MapUtilsKt;

import runtime.ComposeRuntime;

import base.Unit;

import runtime.Composer;

import painting.PainterResource;

import query.ModifierChain;

import functions.Function0;
import functions.Function2;

public final class ButtonInvoker implements Function2 {
    public final PainterResource colors;
    public final String text;
    public final Function0 onClick;
    public final ModifierChain modifier;
    public final Function0 interactionSource;
    public final float elevation;
    public final int flagsA;
    public final int flagsB;

    public ButtonInvoker(PainterResource painterResource, String str, Function0 function0, ModifierChain modifierChain, Function0 function02, float f, int i, int i2) {
        this.colors = painterResource;
        this.text = str;
        this.onClick = function0;
        this.modifier = modifierChain;
        this.interactionSource = function02;
        this.elevation = f;
        this.flagsA = i;
        this.flagsB = i2;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            // The low bit is set before updateChangedFlags, so a stored flagsA of 6 goes in as 7.
            // flagsB is handed over raw as the final argument.
            int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
            float f = this.elevation;
            int i = this.flagsB;
            Function0 function0 = this.onClick;
            ModifierChain modifierChain = this.modifier;
            Function0 function02 = this.interactionSource;
            int i2 = iUpdateChangedFlags;
            PainterResource painterResource = this.colors;
            MapUtilsKt.imageButtonContent(painterResource, this.text, function0, modifierChain, function02, f, composer2, i2, i);
            return Unit.INSTANCE;
        }
}
