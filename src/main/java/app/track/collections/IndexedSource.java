/*
 * Combines IndexedCollection with Disposable, so implementers also supply dispose and isDisposed.
 */
package app.track.collections;

import io.reactivex.disposables.Disposable;

public interface IndexedSource extends IndexedCollection, Disposable {}
