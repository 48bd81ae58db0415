/*
 * Declares four untyped operations: take, contains, isEmpty and clear.
 */
package app.track.collections;

public interface SimpleCollection {

    Object take();

    boolean contains(Object object);

    boolean isEmpty();

    void clear();

}
