/*
 * Captures every argument of AnalyticsExtensions.textFieldContent and replays that call in invoke
 * with the Composer it receives. The arguments are the text, modifier, long values, font settings,
 * layout limits, two one-argument callbacks, a TextStyle, KeyboardOptions and three flag words.
 * Only the first flag word gets bit 0 set; the first two go through updateChangedFlags, while the
 * third is passed unchanged.
 */
package app.compose.components;

import text.TextStyle;
import text.KeyboardOptions;

import app.flow2.AnalyticsExtensions;

import font.FontFamily;
import font.FontStyle;
import font.FontWeight;

import base.Unit;

import paragraph.TextAlignment;

import runtime.Composer;
import runtime.ComposeRuntime;

import query.ModifierChain;

import functions.Function1;
import functions.Function2;

public final class TextFieldInvoker implements Function2 {
    public final String text;
    public final ModifierChain modifier;
    public final long textColor;
    public final long fontSize;
    public final FontWeight fontWeight;
    public final FontStyle fontStyle;
    /**
     * This field receives the constructor's FontFamily and is forwarded right after fontStyle.
     */
    public final FontFamily textStyle;
    public final long letterSpacing;
    public final TextAlignment textAlignment;
    public final int maxLines;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int minLines;
    public final Function1 onClick;
    /**
     * Holds the constructor's TextStyle argument and is forwarded right before keyboardOptions.
     */
    public final TextStyle visualTransformation;
    public final KeyboardOptions keyboardOptions;
    /**
     * onValueChange is the last function argument of the constructor and goes to textFieldContent
     * after keyboardOptions, while onClick goes before the TextStyle.
     */
    public final Function1 onValueChange;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public TextFieldInvoker(String str, ModifierChain modifierChain, long j, long j2, FontWeight fontWeight, FontStyle fontStyle, FontFamily fontFamily, long j3, TextAlignment textAlignment, int i, long j4, int i2, boolean z, int i3, Function1 function1, TextStyle textStyle, KeyboardOptions keyboardOptions, Function1 function12, int i4, int i5, int i6) {
        this.text = str;
        this.modifier = modifierChain;
        this.textColor = j;
        this.fontSize = j2;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.textStyle = fontFamily;
        this.letterSpacing = j3;
        this.textAlignment = textAlignment;
        this.maxLines = i;
        this.lineHeight = j4;
        this.overflow = i2;
        this.softWrap = z;
        this.minLines = i3;
        this.onClick = function1;
        this.visualTransformation = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.onValueChange = function12;
        this.flagsA = i4;
        this.flagsB = i5;
        this.flagsC = i6;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
            // With flagsA 4, flagsB 4 and flagsC 4, textFieldContent gets the updated form of 5,
            // the updated form of 4 and a raw 4.
            int iUpdateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.flagsB);
            int i = iUpdateChangedFlags2;
            Function1 function1 = this.onValueChange;
            Function1 function12 = this.onClick;
            ModifierChain modifierChain = this.modifier;
            // Apart from the flags, arguments follow constructor order, so both must change
            // together.
            AnalyticsExtensions.textFieldContent(this.text, modifierChain, this.textColor, this.fontSize, this.fontWeight, this.fontStyle, this.textStyle, this.letterSpacing, this.textAlignment, this.maxLines, this.lineHeight, this.overflow, this.softWrap, this.minLines, function12, this.visualTransformation, this.keyboardOptions, function1, composer2, iUpdateChangedFlags, i, this.flagsC);
            return Unit.INSTANCE;
        }
}
