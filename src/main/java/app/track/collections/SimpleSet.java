/*
 * Adds no methods; implementers supply the same four SimpleCollection operations.
 */
package app.track.collections;

public interface SimpleSet extends SimpleCollection {}
