/*
 * Two composable bodies selected by `which`, both drawing a MapLayerFragment screen. The default
 * code wraps content in AngleUtils.contentWrapper. That content is a remembered case-0 renderer
 * for the same fragment, which in turn calls the fragment's showContent with a remembered
 * ContentLambda. Each body skips its group when the change mask and the composer report nothing
 * new.
 */
package app.map7;

import app.common.ThemedDialogFragment;

import app.paywall.ContentLambda;

import K.AngleUtils;

import X.ComposeLambdaFactory;

import P.Composer;

import S8.Unit;

import f9.Function2;

public final class MapScreenRenderer implements Function2 {

    public final int which;

    public final MapLayerFragment fragment;

    public MapScreenRenderer(MapLayerFragment mapLayerFragment, int i) {
        this.which = i;
        this.fragment = mapLayerFragment;
    }

    @Override // f9.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MapLayerFragment mapLayerFragment = this.fragment;
        switch (this.which) {
            case 0:
                Composer composer = (Composer) obj;
                // Draws unless the change mask's low two bits are 2 and the composer is skipping;
                // in that case the group is skipped.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ThemedDialogFragment themedFragment = mapLayerFragment;
                    // The remembered lambda is keyed by a fixed integer, so recomposition keeps
                    // the same content lambda instead of building a new one each pass.
                    themedFragment.showContent(384, 3, composer, ComposeLambdaFactory.rememberLambda(-1385877316, new ContentLambda(5, themedFragment), composer), null, null);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Nests a case-0 renderer for the same fragment as the wrapper's content, so
                    // the wrapper ends up running showContent.
                    AngleUtils.contentWrapper(false, ComposeLambdaFactory.rememberLambda(1984791107, new MapScreenRenderer(mapLayerFragment, 0), composer2), composer2, 48);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
