package areadetail;

import app.base.InjectedBaseActivity;

// Hilt-style base of QuameRixDetailActivity: holds its activity component; ComponentInjector kind 8 injects it once.
public abstract class SavedAreaDetailInjected extends InjectedBaseActivity {
}
