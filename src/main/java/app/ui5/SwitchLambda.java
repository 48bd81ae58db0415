/*
 * Implements two composable bodies in one class, chosen by a branch that each constructor fixes.
 * Branch 0 draws the amount of a PricingPhase aligned to the baseline, then provides an adjusted
 * alpha and text style to a remembered PeriodSummaryRow. The other branch lays out a remembered
 * FlowRowContent through ScaffoldLayout.flowRow. Both skip their group when the flag's low two
 * bits are 2 and the composer is skipping.
 */
package app.ui5;

import alignment.AlignmentLine;
import alignment.AlignmentLines;

import app.flow2.MapUtilsKt;
import app.flow2.TextInfo;
import app.flow2.TextOpacity;

import androidx.compose.foundation.layout.WithAlignmentLineElement;

import billing.PricingPhase;

import app.common.ComposableLambda;
import composable.ComposeLambdaFactory;

import core.Unit;

import graphics.ColorFilterTint;

import j$.time.Period;

import layout.ScaffoldLayout;
import app.track.TrackInfoListener;

import query.EmptyModifierChain;
import query.ModifierChain;

import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.CompositionLocal;
import runtime.ProvidedValue;

import text.TextStyle;

public final class SwitchLambda implements functions.Function2 {
    // 0: period row with dimmed text; any other value: flow row
    public final int branch;
    /**
     * Holds a TrackInfoListener for branch 0 and a ModifierChain for branch 1, and invoke casts it
     * by branch.
     */
    public final Object content;
    public final long color;
    public final PricingPhase state;
    public final boolean expanded;
    public final long textColor;

    public SwitchLambda(PricingPhase state, boolean expanded, long color, TrackInfoListener content, long textColor) {
        branch = 0;
        this.state = state;
        this.expanded = expanded;
        this.color = color;
        this.content = content;
        this.textColor = textColor;
    }

    public SwitchLambda(ModifierChain content, boolean expanded, PricingPhase state, long color, long textColor) {
        branch = 1;
        this.content = content;
        this.expanded = expanded;
        this.state = state;
        this.color = color;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object oldState, Object num) {
        switch (branch) {
            case 0: {
                Composer composer = (Composer) oldState;

                if ((((Number) num).intValue() & 3) == 2 && composer.isSkipping()) {

                    composer.skipGroup();

                } else {

                    long contentColor;
                    long backgroundColor = state.amount;
                    // Expanded rows use the given color and collapsed rows fall back to
                    // ColorFilterTint.DEFAULT; the background always comes from state.amount.
                    if (expanded) {
                        contentColor = color;
                    } else {
                        contentColor = ColorFilterTint.DEFAULT;
                    }

                    EmptyModifierChain box = ModifierChain.EMPTY;
                    AlignmentLine filled = AlignmentLines.BASELINE;
                    WithAlignmentLineElement element = new WithAlignmentLineElement(filled);

                    Period period = state.period;

                    // checked is passed as !expanded, so a collapsed row passes true, and the
                    // modifier ties the amount to the baseline alignment line.
                    CurrencyAmountText.CurrencyAmount(backgroundColor, state.amountText, period, element, contentColor, true, !expanded, false, composer, 196608, 128);

                    CompositionLocal localAlpha = TextOpacity.LOCAL_ALPHA;
                    // Expanded rows scale the inherited alpha to 70 percent, so 1.0 becomes 0.7
                    // and 0.5 becomes 0.35; collapsed rows keep the value as consumed.
                    ProvidedValue alphaValue = localAlpha.provides(Float.valueOf(((Number) composer.consume(localAlpha)).floatValue() * (expanded ? 0.7f : 1.0f)));
                    CompositionLocal localStyle = TextInfo.LOCAL_STYLE;
                    ProvidedValue[] staticProvidedValues = {

                            alphaValue,

                            localStyle.provides(TextStyle.copy((TextStyle) composer.consume(localStyle), 0L, MapUtilsKt.sp(14), null, null, 0L, null, 0L, null, null, 0, 0, 16777213))

                    };

                    ComposableLambda content2 = ComposeLambdaFactory.rememberLambda(-245398533, new PeriodSummaryRow((TrackInfoListener) content, state, expanded, textColor), composer);

                    // Both values are in effect only inside content2, so PeriodSummaryRow sees the
                    // scaled alpha and the copied style.
                    ComposeRuntime.provide(staticProvidedValues, content2, composer, 56);
                }
                break;
            }
            default:
                Composer composer = (Composer) oldState;

                if ((((Number) num).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup();

                } else {
                    // The remembered FlowRowContent captures expanded, state, color and textColor
                    // as they are at this call.
                    ComposableLambda content21 = ComposeLambdaFactory.rememberLambda(-250303109, new FlowRowContent(expanded, state, color, textColor), composer);

                    ScaffoldLayout.flowRow((ModifierChain) content, null, null, 0, 0, null, content21, composer, 1572864, 62);
                }
                break;
        }
        return Unit.INSTANCE;
    }

}
