/*
 * Two composable bodies in one Function2, chosen by index. Index 0 renders the Resource held in
 * state through HolderWrapper.content with a modifier sized from a dimension resource. Any other
 * index draws a surface in the theme's background color, and its content is a fresh index-0 lambda
 * over the same state.
 */
package app.ui2;

import app.common.Resource;
import app.flow2.AngleUtils;
import app.flow2.AppTheme;
import functions.Function2;
import lambdas.ComposeLambdaFactory;
import lang.Unit;
import query.ModifierChain;
import runtime.Composer;
import runtime.MutableScreenState;
import widgets.HolderWrapper;

/*
 * Index 1 draws the index 0 content inside a themed surface.
 */
public final class ContentLambda implements Function2 {
    public final int index;
    public final MutableScreenState state;

    public ContentLambda(MutableScreenState state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (index) {
            case 0:
                Composer c = (Composer) composer;
                // Low two bits equal to 2 mean nothing changed, so when the composer allows
                // skipping, the group is skipped without reading state.
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // state must hold a Resource; any other value throws ClassCastException.
                    Resource news = (Resource) state.getValue();
                    HolderWrapper.content(news, androidx.compose.foundation.layout.a_2.g(ModifierChain.DEFAULT,
                            HolderWrapper.dimensionResource(2131165265, c), 0.0f, 2), c, 0);
                }
                return Unit.INSTANCE;
            // Handles every index other than 0, not just 1.
            default:
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    AppTheme theme = AppTheme.INSTANCE;
                    theme.getClass();
                    AngleUtils.surface(null,
                            null,
                            AppTheme.colorScheme(composer2).getBackground(),
                            0L, null, 0.0f, ComposeLambdaFactory.composableLambda(441349946, new ContentLambda(state, 0),
                                    composer2),
                            composer2, 1572864, 59);
                }
                return Unit.INSTANCE;
        }
    }
}
