/*
 * Builds, on each invoke, a flow derived from the running state of LocationTrackingService, read
 * through ProxyConfig.Companion.serviceStateFlow with the context held by a SettingsStore. The
 * flow is wrapped in a TransformingFlow and passed to applyHandler. Variant 0 uses a
 * TrackingCoroutine as the handler and every other variant uses a DefaultStateHandler.
 */
package app.location2;

import android.content.Context;

import app.data.db.TransformingFlow;
import app.tracking.TrackingCoroutine;
import com.obrotia.maastokartat.location.LocationTrackingService;

import kotlinx.coroutines.flow.Flow;
import flows.FlowUtils_jvmKt;
import kotlin.jvm.functions.Function0;
import handlers.DefaultStateHandler;
import services.ProxyConfig;
import services.SettingsStore;

public final class TrackingServiceProvider implements Function0 {
    public final int variant;
    public final SettingsStore settingsStore;

    public TrackingServiceProvider(SettingsStore settingsStore, int variant) {
        this.variant = variant;
        this.settingsStore = settingsStore;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            // Variant 0 is the only value that selects TrackingCoroutine; any other value,
            // negative ones included, falls to the default branch.
            case 0:
                {
                    Context ctx = settingsStore.context;
                    Flow serviceFlow = ProxyConfig.Companion.serviceStateFlow(ctx, LocationTrackingService.class);
                    return FlowUtils_jvmKt.applyHandler(new TransformingFlow(serviceFlow, 6),
                            new TrackingCoroutine(3, null, 3));
                }
            default:
                {
                    Context ctx = settingsStore.context;
                    Flow serviceFlow = ProxyConfig.Companion.serviceStateFlow(ctx, LocationTrackingService.class);
                    return FlowUtils_jvmKt.applyHandler(new TransformingFlow(serviceFlow, 6),
                            new DefaultStateHandler());
                }
        }
    }
}
