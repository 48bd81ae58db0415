/*
 * Composable body, shared as a single stateless instance, that draws a labelled icon button.
 * Unless Compose can skip it, it passes an icon set, a string resource and a modifier chain to
 * ButtonLabel.show. The chain includes a clip to RoundedShapes and a fill in the current palette's
 * background colour. Because it captures nothing, one instance serves every caller.
 */
package app.map7;

import P.Composer;

import S8.Unit;

import ca.CloseableUtils;

import i0.BrushHolder;

import L.AppTheme;

import M.IconSets;

import W8.ConfigUtils;

import K.ButtonLabel;

import X5.ColorPalette;

import app.colors.MyColorsKt;

import query.ModifierChain;

import query.VerticalAlignment;

import V0.AlignmentHolder;

import V0.Alignments;

import E.RoundedShapes;

public final class MapScreenContent implements f9.Function2 {

    public static final MapScreenContent INSTANCE = new MapScreenContent();

    @Override // f9.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low two bits of the change mask equal to 2, with the composer skipping, mean nothing
        // changed, so the whole group is skipped rather than redrawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppTheme theme = AppTheme.INSTANCE;
            theme.getClass();
            VerticalAlignment verticalAlignment = ModifierChain.centerVertically;
            AlignmentHolder alignmentHolder = Alignments.horizontal;
            // The background colour is read from the palette during composition, so a palette
            // change recomposes this button.
            ButtonLabel.show(IconSets.get(), ConfigUtils.stringResource(2131951738, composer), androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.a_2.a(CloseableUtils.clip(androidx.compose.foundation.layout.d_2.d(verticalAlignment, 32), RoundedShapes.INSTANCE), MyColorsKt.currentColors(ColorPalette.INSTANCE, composer).background, BrushHolder.INSTANCE), 4), 0L, composer, 0, 8);
        }
        return Unit.INSTANCE;
    }
}
