/*
 * Process-wide singleton that discovers startup components and creates them in dependency order.
 * discoverAndInitialize scans a Bundle for keys whose value equals the androidx_startup string and
 * records the classes that implement Initializer. doInitialize builds each one by reflection after
 * first building its dependencies recursively, and caches each result so a class is created at
 * most once. A set of classes in progress detects cycles. resolve returns a cached result or runs
 * the same recursion under the shared lock.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.R;

import errors.InitializationException;

import tracing.TracingCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final HashSet discoveredClasses;
    public final Context appContext;
    public final HashMap createdInstances;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.createdInstances = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        AppInitializer appInitializer = instance;
        if (appInitializer == null) {
            // Rechecked inside the lock so two first callers create a single instance. The context
            // of whichever caller gets there first is the one kept.
            synchronized (AppInitializer.lock) {
                appInitializer = AppInitializer.instance;
                if (appInitializer == null) {
                    appInitializer = new AppInitializer(context);
                    AppInitializer.instance = appInitializer;
                }
            }
        }
        return appInitializer;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        // A null bundle does nothing.
        if (bundle != null) {
            try {
                // One in-progress set is shared by every root in this pass. Each class leaves it
                // again once created.
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = this.discoveredClasses;
                for (String str : bundle.keySet()) {
                    // Only entries whose string value equals the startup marker count. Other keys,
                    // and values that are not strings, are skipped.
                    if (string.equals(bundle.getString(str, null))) {
                        // A matching key that names no loadable class aborts discovery with
                        // InitializationException.
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            hashSet2.add(cls);
                        }
                    }
                }
                // Iterates the whole field set, so classes recorded by an earlier call are visited
                // again but return their cached result.
                Iterator it = hashSet2.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object doInitialize(Class<?> cls, HashSet hashSet) {
        try {
            if (TracingCompat.isEnabled()) {
                TracingCompat.beginSection(cls.getSimpleName());
            }
            // Example: if A depends on B and B depends on A, building A marks A, recurses into B,
            // B recurses into A, finds it marked and throws here.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize ".concat(cls.getName()).concat(". Cycle detected."));
            }
            HashMap hashMap = this.createdInstances;
            // Classes already created return their cached value directly, even when that value is
            // null.
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor that newInstance can call. Any failure from
                    // here on, including a cycle found deeper, surfaces wrapped in
                    // InitializationException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List<Class> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : dependencies) {
                            // Dependencies only force creation order. Their results are not passed
                            // to create and are fetched later from the cache.
                            if (!hashMap.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    Object create = initializer.create(this.appContext);
                    // The cycle check runs before the cache lookup, so a finished class left in
                    // the set would be reported as a cycle the next time it is requested.
                    hashSet.remove(cls);
                    hashMap.put(cls, create);
                    return create;
                } catch (Throwable th) {
                    throw new InitializationException(th);
                }
            }
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Lookup and any creation run under the class lock, so concurrent resolve calls for the same
     * class create it once.
     */
    public final Object resolve(Class cls) {
        synchronized (AppInitializer.lock) {
            Object obj = this.createdInstances.get(cls);
            // A cached null falls through, and doInitialize then finds the key and returns null
            // without creating it again.
            if (obj != null) {
                return obj;
            }
            return doInitialize(cls, new HashSet());
        }
    }
}
