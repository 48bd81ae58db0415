package app.base2;

// Entry point of the fragment component (app/di/AppComponentHolder) that the place list's base (HiltGenericFragment) casts its component to.
public interface TrackRowListener {
}
