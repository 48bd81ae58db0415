/*
 * Class with a private constructor whose single shared instance is INSTANCE.
 */
package app.util2;

public class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
