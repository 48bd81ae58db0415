/*
 * Exposes a single RxJava Observable through getCollection and declares nothing else.
 */
package app.track.collections;

import io.reactivex.Observable;

public interface CollectionHolder {

    Observable getCollection();

}
