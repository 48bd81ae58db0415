/*
 * Builds, on each invoke, a flow of the locationSource preference wrapped in a
 * SwitchingFlowCollector. The getter names the property and its int-returning JVM getter on
 * AppPreferences, and PreferenceFlowsKt.observe turns it into a flow over the settings held by
 * settingsHolder. Every call makes a new flow and a new collector, so two invocations never share
 * instances.
 */
package app.location2;

import app.callbacks.PreferenceGetter;
import app.flow.ops.SwitchingFlowCollector;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.PreferenceFlowsKt;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function0;

public final class LocationSourceProvider2 implements Function0 {
    public final int variant;
    public final SettingsHolder settingsHolder;

    public LocationSourceProvider2(SettingsHolder settingsHolder, int variant) {
        this.variant = variant;
        this.settingsHolder = settingsHolder;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    AppPreferences settings = settingsHolder.settings;
                    PreferenceGetter getter = new PreferenceGetter(0, 8, AppPreferences.class, settings,
                            "locationSource", "getLocationSource()I");
                    // The flow reads from the AppPreferences held at the time of this call, not at
                    // construction time.
                    Flow preferenceFlow = PreferenceFlowsKt.observe(settings, getter);
                    SwitchingFlowCollector flowCollector = new SwitchingFlowCollector(preferenceFlow, 2);
                    return flowCollector;
                }
            default:
                {
                    AppPreferences settings = settingsHolder.settings;
                    PreferenceGetter getter = new PreferenceGetter(0, 8, AppPreferences.class, settings,
                            "locationSource", "getLocationSource()I");
                    Flow preferenceFlow = PreferenceFlowsKt.observe(settings, getter);
                    SwitchingFlowCollector flowCollector = new SwitchingFlowCollector(preferenceFlow, 2);
                    return flowCollector;
                }
        }
    }
}
