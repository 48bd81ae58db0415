package areaplanning;

import app.base.InjectedBaseActivity;

// Hilt-style base of QuameRixPlanningActivity: holds its activity component; ComponentInjector kind 11 injects it once.
public abstract class QuameRixPlanningInjected extends InjectedBaseActivity {
}
