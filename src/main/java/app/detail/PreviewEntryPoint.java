package app.detail;

// Entry point of the fragment component (app/di/AppComponentHolder) that HiltGenericFragment casts its component to.
public interface PreviewEntryPoint {
}
