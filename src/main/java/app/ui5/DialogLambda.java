/*
 * Renders PeriodDialog with a fixed DialogState and a callback remembered in the composition, or
 * skips the group when that is allowed.
 */
package app.ui5;

import core.Unit;

import runtime.Composer;
import runtime.ComposerDefaults;

import app.track.ServiceFactory;

import state.DialogState;

public final class DialogLambda implements functions.Function2 {
    public static final DialogLambda INSTANCE = new DialogLambda();

    public DialogLambda() {
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer cElement = (Composer) o;
        if ((((Number) num).intValue() & 3) != 2 || !cElement.isSkipping()) {
            DialogState state = new DialogState(true, true, false, false, 20);

            cElement.startGroup(-1730048444);
            Object remembered = cElement.rememberedValue();
            // EMPTY marks the first composition at this group, so a new ServiceFactory is created
            // and stored; later passes reuse the same object, which keeps the callback's identity
            // across recompositions.
            if (remembered == ComposerDefaults.EMPTY) {
                remembered = new ServiceFactory(26);

                cElement.updateRememberedValue(remembered);
            }
            functions.Function0 callback = (functions.Function0) remembered;

            // The group opened for the remembered value is closed before render is called.
            cElement.endGroup(false);
            PeriodDialog.render(state, null, false, false, callback, cElement, 24576, 14);
        } else {
            cElement.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
