package helpui;

import app.base.InjectedBaseActivity;

// Hilt-style base of HelpActivity: holds its activity component; ComponentInjector kind 14 injects it once.
public abstract class HelpInjected extends InjectedBaseActivity {
}
