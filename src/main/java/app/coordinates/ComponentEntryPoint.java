package app.coordinates;

/**
 * Marker for the generated component that injects {@link BaseEditFragment}.
 */
public interface ComponentEntryPoint {
}
