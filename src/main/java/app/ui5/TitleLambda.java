/*
 * Shows the text of the string resource label_det_settings_dialog, styled with the text style of
 * the theme typography and given a modifier derived from the empty chain, unless the group can be
 * skipped.
 */
package app.ui5;

import app.flow2.AppTheme;
import app.flow2.TextInfo;

import com.obrotia.maastokartat.R;

import coroutine.ConfigUtils;

import core.Unit;

import query.ModifierChain;

import runtime.Composer;

import style.AlignmentHolder;
import style.Alignments;

import text.TextStyle;

public final class TitleLambda implements functions.Function2 {
    public static final TitleLambda INSTANCE = new TitleLambda();

    public TitleLambda() {
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // This is the same skip test as in the other lambdas: low two bits equal to 2 together
        // with a skipping composer skip the group.
        if ((((Number) num).intValue() & 3) != 2 || !cElement.isSkipping()) {
            String primaryText = ConfigUtils.getString(R.string.label_det_settings_dialog, cElement);
            TextStyle secondaryText = AppTheme.typography(cElement).textStyle;
            ModifierChain modifier = androidx.compose.foundation.layout.a_2.i(ModifierChain.EMPTY, 40, 0.0f, 0.0f, 0.0f, 14);
            AlignmentHolder valueOf = Alignments.DEFAULT;
            // The label and the style are passed as the first and the seventeenth arguments of
            // TextInfo.text, next to the modifier built above.
            TextInfo.text(primaryText, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryText, cElement, 48, 0, 65532);
        } else {
            cElement.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
