package locationui;

import app.base.InjectedBaseActivity;

// Hilt-style base of LocationDetailsActivity: holds its activity component; ComponentInjector kind 21 injects it once.
public abstract class LocationDetailsInjected extends InjectedBaseActivity {
}
