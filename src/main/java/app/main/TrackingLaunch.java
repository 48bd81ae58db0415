/*
 * Compose restart lambda that captures the arguments of CloseableUtils.launchTracking and replays
 * the call with the composer it is given.
 */
package app.main;

import functions.Function0;
import functions.Function2;
import lang.Unit;
import runtime.ComposeRuntime;
import runtime.Composer;
import tracking.CloseableUtils;
import ui.State;

public final class TrackingLaunch implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final State state;
    public final int defaults;

    public TrackingLaunch(State state, String text, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.state = state;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws at its getClass call; its value is otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored changed mask is set before
        // ComposeRuntime.updateChangedFlags adjusts it; defaults is passed on unchanged.
        int changedFlags = ComposeRuntime.updateChangedFlags(changed | 1);
        CloseableUtils.launchTracking(state, text, enabled, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
