package app.main;

// Marker of the fragment component that injects the main screen's fragments (InjectedFragment, InjectedBaseFragment).
public interface MapFragmentComponent {
}
