/*
 * Marker type the generated components are cast to before reaching the app component.
 */
package app.heartrate;

public interface HiltEntryPoint {
}
