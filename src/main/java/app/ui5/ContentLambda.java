/*
 * Draws AngleUtils.surface with the shared secondaryText lambda from ComposableSingletons as its
 * content, or skips the group when nothing has changed.
 */
package app.ui5;

import app.flow2.AngleUtils;

import app.common.ComposableLambda;

import core.Unit;

import runtime.Composer;

public final class ContentLambda implements functions.Function2 {
    public static final int STABLE;

    static {
        STABLE = 0;
        new ContentLambda();
    }

    public ContentLambda() {
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        // The group is skipped only when the flag's low two bits equal 2 and the composer is
        // skipping; every other combination draws again.
        if ((((Number) num).intValue() & 3) != 2 || !cElement.isSkipping()) {
            ComposableLambda dialogContent = ComposableSingletons.secondaryText;

            AngleUtils.surface(null, null, 0L, 0L, null, 0.0f, dialogContent, cElement, 1572864, 63);
        } else {
            cElement.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
