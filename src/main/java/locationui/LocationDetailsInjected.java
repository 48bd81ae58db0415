package locationui;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of LocationDetailsActivity: holds its activity component; ComponentInjector kind 21 injects it once.
public abstract class LocationDetailsInjected extends InjectedBaseActivity {
    public LocationDetailsInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 21));
    }
}
