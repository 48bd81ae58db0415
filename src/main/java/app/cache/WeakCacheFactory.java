/*
 * Provider that returns a new, empty WeakCache from each get(). SingletonHolder keeps one shared
 * factory instance.
 */
package app.cache;

import app.inject.InstanceProvider;

public final class WeakCacheFactory implements InstanceProvider {

    public final Object get() {
        return new WeakCache();
    }

    public static final class SingletonHolder {

        public static final WeakCacheFactory INSTANCE = new WeakCacheFactory();

        private SingletonHolder() {
        }
    }
}
