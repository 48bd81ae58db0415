/*
 * Builds a text style from the theme and composes the stored content inside
 * TextStyleProvider.textContent, skipping all work when the composer allows it.
 */
package app.compose.components;

import platform.DensityLocals;

import text.TextStyle;

import app.flow2.AppTheme;
import app.flow2.TextStyleProvider;

import app.common.ComposeContentLambda;

import composable.ComposeLambdaFactory;

import base.Unit;

import runtime.Composer;

import units.Density;

import composable.ComposableContent;

import functions.Function2;

public final class ColoredTextInvoker implements Function2 {
    public final float alpha;
    public final ComposableContent style;

    public ColoredTextInvoker(float f, ComposableContent composableContent) {
        this.alpha = f;
        this.style = composableContent;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            Composer composer2 = (Composer) composer;
            // Compose the content unless the composer allows skipping this group
            if ((((Number) changed).intValue() & 3) != 2 || !composer2.skipping()) {
                // The float kept in alpha is converted with the current LocalDensity's toPx, so
                // the resulting long depends on the density read at this point of composition.
                Object objConsume = composer2.consume(DensityLocals.LocalDensity);
                float f = this.alpha;
                long j = ((Density) objConsume).toPx(f);
                TextStyle baseStyle = AppTheme.getColors(composer2).textColor;
                // The theme's textColor style is copied, passing the density-derived long as the
                // second argument.
                TextStyle textStyle = TextStyle.copy(baseStyle, 0L, j, null, null, 0L, null, 0L, null, null, 0, 0, 16777213);
                // The stored content is wrapped in a ComposeContentLambda with 1 as its first
                // argument, then created through the composer under a fixed key before being
                // handed to textContent.
                ComposeContentLambda composeContentLambda = new ComposeContentLambda(1, this.style);
                TextStyleProvider.textContent(textStyle, ComposeLambdaFactory.create(831041566, composeContentLambda, composer2), composer2, 48);
            } else {
                composer2.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
}
