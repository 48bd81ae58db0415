package areaplanning;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of QuameRixPlanningActivity: holds its activity component; ComponentInjector kind 11 injects it once.
public abstract class QuameRixPlanningInjected extends InjectedBaseActivity {
    public QuameRixPlanningInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 11));
    }
}
