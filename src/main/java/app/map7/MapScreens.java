/*
 * Builds once, on class load, the single composable lambda wrapping MapScreenContent's shared
 * instance.
 */
package app.map7;

import X.ComposableLambdaImpl;

public final class MapScreens {

    public static final MapScreens INSTANCE = new MapScreens();

    public static final ComposableLambdaImpl content;

    static {
        MapScreenContent block = MapScreenContent.INSTANCE;
        content = new ComposableLambdaImpl(false, -580635820, block);
    }
}
