package app.base2;

// Entry point of the fragment component (app/di/AppComponentHolder) that HiltPreferenceFragment casts its component to.
public interface PreferenceEntryPoint {
}
