package helpui;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of HelpActivity: holds its activity component; ComponentInjector kind 14 injects it once.
public abstract class HelpInjected extends InjectedBaseActivity {
    public HelpInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 14));
    }
}
