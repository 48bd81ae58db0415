/*
 * Holds two composable lambdas, built once during class initialization from TitleLambda and
 * DialogLambda, which ContentLambda reads.
 */
package app.ui5;

import app.common.ComposableLambda;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    public static final ComposableLambda primaryText;
    public static final ComposableLambda secondaryText;

    public ComposableSingletons() {
    }

    static {
        primaryText = new ComposableLambda(false, -1027075924, TitleLambda.INSTANCE);

        secondaryText = new ComposableLambda(false, -1933146742, DialogLambda.INSTANCE);

        // Reading STABLE, which is assigned in a static block, forces ContentLambda's class
        // initialization, and the value is then discarded.
        int stable = ContentLambda.STABLE;
    }
}
