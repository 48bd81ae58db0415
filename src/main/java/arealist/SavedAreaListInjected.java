package arealist;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of QuameRixListActivity: holds its activity component; ComponentInjector kind 10 injects it once.
public abstract class SavedAreaListInjected extends InjectedBaseActivity {
    public SavedAreaListInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 10));
    }
}
