/*
 * Extends SimpleCollection with getAt, which maps an int index to an int.
 */
package app.track.collections;

public interface IndexedCollection extends SimpleCollection {

    int getAt(int index);

}
