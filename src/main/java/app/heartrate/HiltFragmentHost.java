package app.heartrate;

/**
 * The preference fragment GeneratedHiltPreferenceFragment injects (Hilt's generated base casts itself to its fragment
 * class); no member is injected, so it declares none.
 */
public interface HiltFragmentHost {
}
