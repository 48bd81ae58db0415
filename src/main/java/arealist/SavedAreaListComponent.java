package arealist;

// Marker of the activity component that injects the activity (app/track/ComponentInjector.java).
public interface SavedAreaListComponent {
}
