package importui;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of ImportActivity: holds its activity component; ComponentInjector kind 15 injects it once.
public abstract class ImportInjected extends InjectedBaseActivity {
    public ImportInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 15));
    }
}
