package app.coordinates;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

/**
 * {@link StateListDrawable} that is tinted with {@link #tintColor} while activated or focused.
 */
public final class TintedStateDrawable extends StateListDrawable {

    // region Properties
    public int tintColor;

    // endregion Properties

    // region Overrides

    @Override
    public final boolean isStateful() {
        // Always stateful, so onStateChange runs even when no child drawable asks for state
        // changes.
        return true;
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        // Tint the drawable while it is activated or focused
        boolean flag = false;
        for (int s : stateSet) {
            // Either state alone is enough to apply the tint.
            if (s == android.R.attr.state_activated || s == android.R.attr.state_focused) {
                flag = true;
            }
        }
        if (flag) {
            // MULTIPLY scales each channel by tintColor, so white areas take on the tint and
            // transparent areas stay transparent.
            setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }

        // Called after the filter is updated; the return value still comes from the superclass.
        return super.onStateChange(stateSet);
    }

    // endregion
}
