/*
 * Implements many single-method callback interfaces in one class so that an instance can serve as
 * any of them. kind chooses the behaviour only in methods that branch on it; the other methods act
 * the same for every kind. Cursor rows become transport contexts, component factories return
 * registrar-provided objects, the double function applies piecewise curves, and several callbacks
 * do nothing.
 */
package app.registry.handlers

import android.database.Cursor
import android.util.Base64
import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import app.events.EventCallback
import app.host.HostContext
import app.reactive.ErrorConsumer
import app.map2.ResultCallback
import app.settings.SettingsSnapshot
import app.settings.SettingsUpdate
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar
import com.google.firebase.platforminfo.LibraryVersion
import com.mapbox.bindgen.Expected
import com.mapbox.common.EventsServiceResponseCallback
import com.mapbox.common.FlushOperationResultCallback
import com.mapbox.common.TelemetryUtilsResponseCallback
import com.mapbox.common.module.okhttp.NetworkUsageListener
import com.mapbox.maps.MapProvider
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.mapbox.maps.StyleImageRemoveUnused
import com.mapbox.maps.StyleImageRemoveUnusedCallback
import com.mapbox.maps.module.telemetry.MapTelemetryImpl
import java.util.concurrent.ScheduledExecutorService
import okhttp3.Call
import okhttp3.EventListener

// One class for many small callbacks; [kind] selects the behaviour where it differs.
class MultiHandler(
    val kind: Int,
) : ComponentFactory<Any>, ResultCallback, ErrorConsumer, StyleImageMissingCallback, StyleImageRemoveUnusedCallback,
    SQLiteEventStore.Function<Cursor, List<TransportContext>>, SuccessContinuation<Any?, Void?>, EventListener.Factory,
    FlushOperationResultCallback, EventsServiceResponseCallback, TelemetryUtilsResponseCallback, DoubleFunction,
    EventCallback, Easing {

    /**
     * Builds the kind-13 form and does not keep host.
     */
    constructor(host: HostContext) : this(13)

    /**
     * Reads from the cursor's current position to its end, taking backend name, priority and
     * extras from columns 1, 2 and 3. A null extras column leaves extras null; otherwise the
     * string is Base64-decoded with default flags. An exhausted or empty cursor yields an empty
     * list.
     */
    override fun apply(cursor: Cursor): List<TransportContext> = buildList {
            while (cursor.moveToNext()) {
                add(
                    TransportContext.builder()
                        .setBackendName(cursor.getString(1))
                        .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                        .setExtras(cursor.getString(3)?.let { Base64.decode(it, 0) })
                        .build(),
                )
            }
        }
    override fun accept(throwable: Throwable) = Unit

    override fun onResult(result: Boolean) = Unit

    /**
     * Identity easing: the fraction is returned unchanged, which gives linear motion.
     */
    override fun transform(fraction: Float): Float = fraction

    override fun create(call: Call): EventListener = NetworkUsageListener.a(call)

    override fun run(event: StyleImageMissing) {
    }

    override fun run(event: StyleImageRemoveUnused) {
    }

    /**
     * Kinds 21 and 22 forward to MapProvider; kind 23 and every other kind forward to
     * MapTelemetryImpl.
     */
    override fun run(expected: Expected<*, *>) = when (kind) {
        21 -> MapProvider.c(expected)
        22 -> MapProvider.b(expected)
        23 -> MapTelemetryImpl.b(expected)
        else -> MapTelemetryImpl.c(expected)
    }

    /**
     * Both branches only cast the result, so a non-null value of the wrong type throws
     * ClassCastException. Otherwise each returns an already completed task holding null.
     */
    override fun then(result: Any?): Task<Void?> = when (kind) {
        18 -> {
            result as SettingsSnapshot?
            Tasks.forResult(null)
        }
        else -> {
            result as SettingsUpdate?
            Tasks.forResult(null)
        }
    }

    /**
     * Kind 25 inverts kind 26 branch by branch. Kind 26 multiplies by the slope below its
     * threshold and raises to 2.4 above it, while kind 25 divides by that slope and takes the
     * 1/2.4 power, and each threshold maps onto the other. copySign keeps the input's sign, so
     * negative inputs mirror positive ones; for example, kind 26 maps -0.02 to about -0.00155
     * through the linear branch. Other kinds return x.
     */
    override fun invoke(x: Double): Double = when (kind) {
        25 -> {
            val colorSpaces = ColorSpaces
            val absolute = if (x < 0.0) -x else x
            Math.copySign(
                if (absolute >= 0.0031308049535603718) {
                    (Math.pow(absolute, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    absolute / 0.07739938080495357
                },
                x,
            )
        }
        26 -> {
            val colorSpaces = ColorSpaces
            val absolute = if (x < 0.0) -x else x
            Math.copySign(
                if (absolute >= 0.04045) {
                    Math.pow(0.9478672985781991 * absolute + 0.05213270142180095, 2.4)
                } else {
                    0.07739938080495357 * absolute
                },
                x,
            )
        }
        else -> x
    }

    /**
     * Kinds 7, 8 and 9 each return a different registrar executor cast to
     * ScheduledExecutorService, and kind 10 returns the shared UI executor. Any kind not listed
     * builds a user-agent publisher from the container's LibraryVersion set.
     */
    override fun create(container: ComponentContainer): Any = when (kind) {
        4 -> AbtRegistrar.a(container)
        7 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        8 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        9 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        10 -> {
            val executor = ExecutorsRegistrar.a
            UiExecutor.INSTANCE
        }
        12 -> FirebaseInstallationsRegistrar.a(container)
        else -> DefaultUserAgentPublisher(
            container.setOf(LibraryVersion::class.java),
            GlobalLibraryVersionRegistrar.getInstance(),
        )
    }
}
