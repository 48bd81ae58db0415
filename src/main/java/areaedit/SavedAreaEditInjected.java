package areaedit;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of QuameRixEditActivity: holds its activity component; ComponentInjector kind 9 injects it once.
public abstract class SavedAreaEditInjected extends InjectedBaseActivity {
    public SavedAreaEditInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 9));
    }
}
