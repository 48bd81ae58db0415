/*
 * Combines IndexedCollection with Subscription, so implementers also supply request and cancel.
 */
package app.track.collections;

import org.reactivestreams.Subscription;

public interface IndexedListSpec extends IndexedCollection, Subscription {}
