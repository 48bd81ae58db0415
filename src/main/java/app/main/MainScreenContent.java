/*
 * Composable content lambda for a MainFragment with two kinds. Kind 0 draws the fragment's message
 * content; any other kind wraps a new kind-0 instance as a composable lambda and hands it to
 * AngleUtils.showContent.
 */
package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import functions.Function2;
import app.flow2.AngleUtils;
import lambdas.ComposeLambdaFactory;
import lang.Unit;
import runtime.Composer;

public final class MainScreenContent implements Function2 {
    public final int kind;
    public final MainFragment fragment;

    public MainScreenContent(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Under Compose's changed-flag convention, low bits equal to 2 with a skipping
                // composer mean nothing changed, so the group is skipped instead of redrawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    fragment.showMessageContent(null, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // A fresh kind-0 instance is wrapped on each pass, so the nested content
                    // always renders the message part.
                    AngleUtils.showContent(false, ComposeLambdaFactory.composableLambda(523702173, new MainScreenContent(fragment, 0), composer2), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
