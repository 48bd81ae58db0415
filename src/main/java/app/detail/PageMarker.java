/*
 * Empty interface with no methods; it serves only as a type.
 */
package app.detail;

public interface PageMarker {
}
