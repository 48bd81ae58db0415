/*
 * Empty marker interface; it declares nothing and adds no behavior.
 */
package app.common;

public interface ItemMarker {
}
