package app.detail;

// Entry point of the fragment component (app/di/AppComponentHolder) that HiltDetailFragmentBase casts its component to.
public interface DetailEntryPoint {
}
