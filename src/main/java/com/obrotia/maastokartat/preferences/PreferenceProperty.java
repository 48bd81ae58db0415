/*
 * Typed preference property bound to one SharedPreferences. Each convenience constructor takes a
 * default value of one type and pairs it with the matching getter, called with preferences, key
 * and default, and a setter, called with editor, key and value. All of them pass these to the
 * SimplePreference base. The last constructor accepts any type with functions supplied by the
 * caller.
 */
package com.obrotia.maastokartat.preferences;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function3;

/** A preference delegate of {@link UiStatePreferences}; the typed constructors pick the getter and setter. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PreferenceProperty<T> extends SimplePreference<T> {

    public PreferenceProperty(SharedPreferences preferences) {
        // Text variant, and the only typed constructor with no default argument; its getter is
        // PreferenceFunction(2).
        super(preferences, (T) "", (Function3) new PreferenceFunction(2), (Function3) PutStringReference.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, int i) {
        super(preferences, (T) Integer.valueOf(i), (Function3) IntGetter.INSTANCE, (Function3) IntSetter.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, long j) {
        super(preferences, (T) Long.valueOf(j), (Function3) LongGetter.INSTANCE, (Function3) EditorPutLongFunction.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, double d) {
        // Double variant, where both functions are PreferenceFunction instances told apart by
        // their argument: 0 is passed as the getter and 1 as the setter.
        super(preferences, (T) Double.valueOf(d), (Function3) new PreferenceFunction(0), (Function3) new PreferenceFunction(1));
    }

    public PreferenceProperty(SharedPreferences preferences, boolean z) {
        super(preferences, (T) Boolean.valueOf(z), (Function3) BooleanGetter.INSTANCE, (Function3) BooleanSetter.INSTANCE);
    }

    // For types the typed constructors do not cover; the caller must supply functions that agree
    // with each other on how the value is stored.
    public PreferenceProperty(SharedPreferences preferences, T obj, Function3<SharedPreferences, String, T, T> getter,
            Function3<SharedPreferences.Editor, String, T, SharedPreferences.Editor> setter) {
        super(preferences, obj, getter, setter);
    }
}
