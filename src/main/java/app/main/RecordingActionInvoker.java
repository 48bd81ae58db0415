/*
 * Menu callback that maps a fixed action code to a recording MainMenuAction and hands it, together
 * with the dispatcher, the menu state and the handler, to DropdownMenuContent.dismissMenuAndRun.
 * Instances differ only in the code, so one class serves every recording menu entry.
 */
package app.main;

import dispatch.Dispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class RecordingActionInvoker implements Function0 {
    public final int action;
    public final Dispatcher recorder;
    public final MutableState owner;
    public final Function1 handler;

    /**
     * The action code is the last parameter here, after the dispatcher, state and handler.
     */
    public RecordingActionInvoker(Dispatcher recorder, MutableState owner, Function1 function1, int i) {
        this.action = i;
        this.recorder = recorder;
        this.owner = owner;
        this.handler = function1;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 4 select START_RECORDING, PAUSE_RECORDING, NEW_SEGMENT, VIEW_RECORDING and
        // SAVE_RECORDING; any other value, e.g. 5 or -1, selects CLEAR_RECORDING.
        switch (action) {
            case 0:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.START_RECORDING);
                return Unit.INSTANCE;
            case 1:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.PAUSE_RECORDING);
                return Unit.INSTANCE;
            case 2:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.NEW_SEGMENT);
                return Unit.INSTANCE;
            case 3:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.VIEW_RECORDING);
                return Unit.INSTANCE;
            case 4:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.SAVE_RECORDING);
                return Unit.INSTANCE;
            default:
                DropdownMenuContent.dismissMenuAndRun(recorder, owner, handler, MainMenuAction.CLEAR_RECORDING);
                return Unit.INSTANCE;
        }
    }
}
