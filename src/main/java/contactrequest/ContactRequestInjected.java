package contactrequest;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of ContactRequestActivity: holds its activity component; ComponentInjector kind 3 injects it once.
public abstract class ContactRequestInjected extends InjectedBaseActivity {
    public ContactRequestInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 3));
    }
}
