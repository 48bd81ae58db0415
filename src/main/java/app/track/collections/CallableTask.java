/*
 * Adds nothing to Callable; implementers supply only call().
 */
package app.track.collections;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {}
