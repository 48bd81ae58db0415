/*
 * Zero-argument callback that turns a fixed action code into a MainMenuAction, passes it to the
 * stored handler and returns Unit.
 */
package app.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DrawerActionInvoker implements Function0 {
    public final int action;
    public final Function1 handler;

    public DrawerActionInvoker(int i, Function1 function1) {
        this.action = i;
        this.handler = function1;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 pick OPEN_DRAWER, SEARCH, PLACES_AND_TRACKS and SELECT_MAP; any other
        // value, such as 4 or -1, falls through to SELECT_PREVIOUS_MAP.
        switch (action) {
            case 0:
                handler.invoke(MainMenuAction.OPEN_DRAWER);
                return Unit.INSTANCE;
            case 1:
                handler.invoke(MainMenuAction.SEARCH);
                return Unit.INSTANCE;
            case 2:
                handler.invoke(MainMenuAction.PLACES_AND_TRACKS);
                return Unit.INSTANCE;
            case 3:
                handler.invoke(MainMenuAction.SELECT_MAP);
                return Unit.INSTANCE;
            default:
                handler.invoke(MainMenuAction.SELECT_PREVIOUS_MAP);
                return Unit.INSTANCE;
        }
    }
}
