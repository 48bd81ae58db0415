package areadetail;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of QuameRixDetailActivity: holds its activity component; ComponentInjector kind 8 injects it once.
public abstract class SavedAreaDetailInjected extends InjectedBaseActivity {
    public SavedAreaDetailInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 8));
    }
}
