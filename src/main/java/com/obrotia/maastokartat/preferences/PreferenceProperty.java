package com.obrotia.maastokartat.preferences;

import android.content.SharedPreferences;

import f9.f_2;

import app.inject.ItemRepository;

public final class PreferenceProperty extends ItemRepository {

    public PreferenceProperty(SharedPreferences preferences) {
        super(preferences, "", new PreferenceFunction(2), PutStringReference.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, int i) {
        super(preferences, Integer.valueOf(i), IntGetter.INSTANCE, IntSetter.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, long j) {
        super(preferences, Long.valueOf(j), LongGetter.INSTANCE, EditorPutLongFunction.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, double d) {
        super(preferences, Double.valueOf(d), new PreferenceFunction(0), new PreferenceFunction(1));
    }

    public PreferenceProperty(SharedPreferences preferences, boolean z) {
        super(preferences, Boolean.valueOf(z), BooleanGetter.INSTANCE, BooleanSetter.INSTANCE);
    }

    public PreferenceProperty(SharedPreferences preferences, Object obj, f_2 getter, f_2 setter) {
        super(preferences, obj, getter, setter);
    }
}
