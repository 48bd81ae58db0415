package searchui;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of SearchActivity: holds its activity component; ComponentInjector kind 12 injects it once.
public abstract class SearchInjected extends InjectedBaseActivity {
    public SearchInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 12));
    }
}
