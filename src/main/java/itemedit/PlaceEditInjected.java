package itemedit;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of PlaceEditActivity: holds its activity component; ComponentInjector kind 19 injects it once.
public abstract class PlaceEditInjected extends InjectedBaseActivity {
    public PlaceEditInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 19));
    }
}
