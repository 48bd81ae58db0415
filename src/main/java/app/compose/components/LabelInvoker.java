/*
 * Composes a label through LabelRenderer.render from a stored painter and string. The modifier is
 * built from padding by the stored float plus the theme's primary color, and the group is skipped
 * when the composer permits.
 */
package app.compose.components;

import app.flow2.LabelRenderer;

import app.theme.AppColors;

import app.colors.MyExtraColorsKt;

import androidx.compose.foundation.layout.d_2;

import graphics.ColorFilterTint;

import screens.ColumnIndexUtil;

import base.Unit;

import runtime.Composer;

import query.ModifierChain;

import painting.PainterResource;

import functions.Function2;

public final class LabelInvoker implements Function2 {
    public final float alpha;
    public final PainterResource style;
    public final String text;

    public LabelInvoker(float f, PainterResource painterResource, String str) {
        this.alpha = f;
        this.style = painterResource;
        this.text = str;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            // Compose the label unless the composer allows skipping this group
            if ((((Number) changed).intValue() & 3) != 2 || !composer2.skipping()) {
                long k = ColorFilterTint.DEFAULT_TINT;
                float f = this.alpha;
                // Padding starts from ModifierChain.Companion, so the label's modifier is built
                // fresh on each composition.
                ModifierChain paddedModifier = ColumnIndexUtil.padding(ModifierChain.Companion, f);
                // The theme colors are read from the composer during composition, so the primary
                // color follows the current theme.
                ModifierChain modifier = d_2.d(paddedModifier, MyExtraColorsKt.getColors(AppColors.INSTANCE, composer2).primary);
                PainterResource painterResource = this.style;
                String str = this.text;
                LabelRenderer.render(painterResource, str, modifier, k, composer2, 3072);
            } else {
                composer2.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
}
