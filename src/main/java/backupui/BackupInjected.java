package backupui;

import app.base.InjectedBaseActivity;

// Hilt-style base of BackupActivity: holds its activity component; ComponentInjector kind 7 injects it once.
public abstract class BackupInjected extends InjectedBaseActivity {
}
