package importui;

import app.base.InjectedBaseActivity;

// Hilt-style base of ImportActivity: holds its activity component; ComponentInjector kind 15 injects it once.
public abstract class ImportInjected extends InjectedBaseActivity {
}
