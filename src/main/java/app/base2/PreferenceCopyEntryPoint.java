package app.base2;

// Entry point of the fragment component (app/di/AppComponentHolder) that HiltPreferenceFragmentCopy casts its component to.
public interface PreferenceCopyEntryPoint {
}
