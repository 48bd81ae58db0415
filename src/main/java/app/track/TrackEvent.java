/*
 * Declares no members, so implementing it adds no methods to supply.
 */
package app.track;

public interface TrackEvent { }
