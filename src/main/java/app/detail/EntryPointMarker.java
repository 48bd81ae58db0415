package app.detail;

// Entry point of the fragment component (app/di/AppComponentHolder) that HiltDetailFragment casts its component to.
public interface EntryPointMarker {
}
