/*
 * Declares an empty interface that carries a type and no behaviour.
 */
package app.detail;

public interface FeatureMarker {
}
