/*
 * Interface with one method that returns a time in milliseconds as a long.
 */
package app.common;

public interface TimeProvider {

    long getTimeMillis();
}
