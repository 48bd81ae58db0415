package app.heartrate;

/**
 * The fragment component's entry point that GeneratedHiltPreferenceFragment casts its component to on attach (Hilt's
 * generated `*_GeneratedInjector` of the preference fragment); it injects nothing, so it declares no member.
 */
public interface HiltFragmentEntryPoint {
}
