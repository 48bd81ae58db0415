/*
 * Empty interface used only as a type marker; it declares nothing.
 */
package app.common;

public interface SettingsMarker {
}
