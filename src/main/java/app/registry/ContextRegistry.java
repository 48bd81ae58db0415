/*
 * Pairs a RegistryOwner with a publicly reachable HashMap of entries that starts empty for each
 * instance.
 */
package app.registry;

import android.content.Context;

import app.core.RegistryOwner;

import java.util.HashMap;

public final class ContextRegistry {

    public final HashMap entries = new HashMap<>();
    public final RegistryOwner owner;

    public ContextRegistry(Context context, RegistryOwner owner) {
        this.owner = owner;
    }
}
