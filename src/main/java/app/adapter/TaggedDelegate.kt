/*
 * Bundles many unrelated callback roles into one class: the integer kind, fixed by whichever
 * constructor or factory built the instance, decides which branch each method takes, and target
 * holds the single object every branch casts and acts on. The map settings and projection methods
 * either forward to a MapUiSettings or MapProjection target (kinds 13 and 12) or, for any other
 * kind, cast target to R5.o_2 and make a coded call through its q field. The other methods each
 * assume one fixed target type, so calling a method on an instance built for another role fails
 * with a ClassCastException. Beyond target, no state is shared between calls.
 */
package app.adapter

import A1.A_2
import A1.K0_2
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.RemoteException
import android.view.GestureDetector
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import bluetooth.BluetoothController
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.appbar.AppBarLayout
import maps.MapProjection
import maps.MapUiSettings
import mapstate.GestureState
import modules.ComponentModule
import modules.ComponentWrapper
import modules.ServiceModule
import version.SdkVersion
import platform.WorkDispatcher
import storage.StoredData
import storage.StoredDataSerializer
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation of several callbacks; [kind] selects the role an instance plays
 * and [target] holds the object it works on.
 */
public class TaggedDelegate : t2.a_2, B3.b_2, A_2, s2.c_2, MapProjection, MapUiSettings, B1.y_2, N5.e_2 {
    companion object {
        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedDelegate {
            // Builds a kind-4 instance whose target is a non-hierarchical collection description
            // (the false argument) with the given row count, column count and selection mode.
            return TaggedDelegate(4, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }
    }

    /**
     * Set once by a constructor and never reassigned; its runtime type must match what the methods
     * called on this instance cast it to.
     */
    @JvmField
    val target: Any?

    @JvmField
    val kind: Int

    /**
     * The only constructor that takes an arbitrary kind and target, so the caller must pair them
     * in the way the later casts expect.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    private fun ignoreAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) {}

    private fun ignoreCompassMargins(left: Int, top: Int, right: Int, bottom: Int) {}

    private fun ignoreLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {}

    /**
     * Each map-settings getter follows the same pattern: kind 13 forwards to the MapUiSettings
     * target, and every other kind casts target to R5.o_2 and calls j on q with the value from k()
     * and a code that differs per getter. The reply's single int is read as a flag, where any
     * nonzero value means enabled. It is recycled before returning.
     */
    override fun isScrollGesturesEnabled(): Boolean {
        when (kind) {
            13 -> return (target as MapUiSettings).isScrollGesturesEnabled()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val reply = delegate.j(delegate.k(), 12)
                    val enabled = reply.readInt() != 0
                    reply.recycle()
                    return enabled
                } catch (e: RemoteException) {
                    // A RemoteException is wrapped in C5.a_2 and rethrown, so callers see that
                    // type rather than a checked exception.
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * For kinds other than 12, the point is wrapped by n3.d_2 and written after the value from
     * k(). The reply is read back as a LatLng through LatLng.CREATOR, with the same
     * wrap-and-rethrow on RemoteException.
     */
    override fun fromScreenLocation(point: Point): LatLng {
        when (kind) {
            12 -> return (target as MapProjection).fromScreenLocation(point)
            else -> {
                val projection = target as R5.o_2
                val location: LatLng
                try {
                    val delegate = projection.q as x3.g_2
                    val wrappedPoint = n3.d_2(point)
                    val data = delegate.k()
                    t3.p_2.d(data, wrappedPoint)
                    val reply = delegate.j(data, 1)
                    location = t3.p_2.a(reply, LatLng.CREATOR) as LatLng
                    reply.recycle()
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
                return location
            }
        }
    }

    /**
     * The disable methods write a single 0 and pass it to n with a code that differs per method;
     * they have no enable counterpart here.
     */
    override fun disableZoomControls() {
        when (kind) {
            13 -> (target as MapUiSettings).disableZoomControls()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 1)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun a() {
        (target as P1.u_2).v.S()
    }

    /**
     * Wraps the exception in Z0.d_2 and passes it to Z0.a_2.x.b together with the future and null.
     * Z0.a_2.d then runs on the future only when that call returns true.
     */
    override fun e(exception: Exception) {
        val future = target as H4.j_2
        val failure = Z0.d_2(exception)
        if (Z0.a_2.x.b(future, null, failure)) {
            Z0.a_2.d(future)
        }
    }

    override fun disableMapToolbar() {
        when (kind) {
            13 -> (target as MapUiSettings).disableMapToolbar()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 18)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun isRotateGesturesEnabled(): Boolean {
        when (kind) {
            13 -> return (target as MapUiSettings).isRotateGesturesEnabled()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val reply = delegate.j(delegate.k(), 15)
                    val enabled = reply.readInt() != 0
                    reply.recycle()
                    return enabled
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * The kind picks what is produced: 2, 10, 11 and 16 each have their own branch, and every
     * other kind falls through to the Bluetooth branch, so an unlisted kind yields a
     * BluetoothController rather than an error.
     */
    override fun get(): Any {
        when (kind) {
            2 -> return ComponentWrapper((target as ComponentModule).component)
            10 -> return SdkVersion(Build.VERSION.SDK_INT)
            11 -> {
                val dispatcher = Q8.a_2.b
                // The dispatcher is first passed to s2.e_2.b and then wrapped.
                s2.e_2.b(dispatcher)
                return WorkDispatcher(dispatcher)
            }
            16 -> {
                (target as ServiceModule).get()
                return ServiceInstance()
            }
            else -> {
                // getDefaultAdapter returns null on a device without Bluetooth, and that null is
                // passed to the controller unchanged.
                val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                return BluetoothController(defaultAdapter)
            }
        }
    }

    /**
     * Copies the target list's elements into a new ArrayList before handing it on, so later
     * changes to the target list do not show in the result. The task argument is not used.
     */
    override fun h(task: B3.k_2): Any {
        val result = ArrayList<Any?>()
        result.addAll(target as List<*>)
        return B3.n_2.d(result)
    }

    override fun isTiltGesturesEnabled(): Boolean {
        when (kind) {
            13 -> return (target as MapUiSettings).isTiltGesturesEnabled()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val reply = delegate.j(delegate.k(), 14)
                    val enabled = reply.readInt() != 0
                    reply.recycle()
                    return enabled
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun isZoomGesturesEnabled(): Boolean {
        when (kind) {
            13 -> return (target as MapUiSettings).isZoomGesturesEnabled()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val reply = delegate.j(delegate.k(), 13)
                    val enabled = reply.readInt() != 0
                    reply.recycle()
                    return enabled
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * Returns true and calls c(view, true) on the drawer only when DrawerLayout.l accepts the view
     * and h(view) is anything other than 2; otherwise it leaves the drawer untouched and returns
     * false.
     */
    override fun k(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        if (DrawerLayout.l(view) && drawerLayout.h(view) != 2) {
            drawerLayout.c(view, true)
            return true
        }
        return false
    }

    override fun l(view: View, insets: K0_2): K0_2 {
        val appBarLayout = target as AppBarLayout
        // Insets are kept only while the bar fits system windows; otherwise null is stored.
        val newInsets: K0_2? = if (appBarLayout.fitsSystemWindows) insets else null
        // The stored insets, the draw flag and the layout request are touched only when the value
        // actually changes, so repeated identical insets cause no extra layout pass.
        if (!Objects.equals(appBarLayout.y, newInsets)) {
            appBarLayout.y = newInsets
            // Drawing stays enabled only when M is set and the top inset is positive. For example,
            // with a top inset of 0 the view is marked as not drawing.
            appBarLayout.setWillNotDraw(!(appBarLayout.M != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        // The incoming insets are returned unchanged in every case.
        return insets
    }

    /**
     * The map-settings setters below use the same dispatch as the getters above: kind 13 forwards
     * to MapUiSettings, and any other kind writes one int (1 for true, 0 for false) and calls n on
     * q with a code that differs per setter.
     */
    override fun disableAllGestures() {
        when (kind) {
            13 -> (target as MapUiSettings).disableAllGestures()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 8)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /** Applies the rotate, scroll, tilt and zoom gesture flags of [state]. */
    fun applyGestures(state: GestureState) {
        // The four flags are sent as separate calls in this order. If one throws, the ones after
        // it are not applied, which can leave the settings partly updated.
        setRotateGesturesEnabled(state.rotateGesturesEnabled)
        setScrollGesturesEnabled(state.scrollGesturesEnabled)
        setTiltGesturesEnabled(state.tiltGesturesEnabled)
        setZoomGesturesEnabled(state.zoomGesturesEnabled)
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        when (kind) {
            13 -> (target as MapUiSettings).setTiltGesturesEnabled(enabled)
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(if (enabled) 1 else 0)
                    delegate.n(data, 6)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * For kinds other than 12, nothing is written after k(), and the reply is read back through
     * VisibleRegion.CREATOR and recycled before returning.
     */
    override fun getVisibleRegion(): VisibleRegion {
        when (kind) {
            12 -> return (target as MapProjection).getVisibleRegion()
            else -> {
                val projection = target as R5.o_2
                val region: VisibleRegion
                try {
                    val delegate = projection.q as x3.g_2
                    val reply = delegate.j(delegate.k(), 3)
                    region = t3.p_2.a(reply, VisibleRegion.CREATOR) as VisibleRegion
                    reply.recycle()
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
                return region
            }
        }
    }

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        when (kind) {
            13 -> (target as MapUiSettings).setZoomGesturesEnabled(enabled)
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(if (enabled) 1 else 0)
                    delegate.n(data, 5)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun disableMyLocationButton() {
        when (kind) {
            13 -> (target as MapUiSettings).disableMyLocationButton()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 3)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * For any kind other than 13, the margin setters return without doing anything.
     */
    override fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) {
        when (kind) {
            13 -> (target as MapUiSettings).setAttributionMargins(left, top, right, bottom)
            else -> return
        }
    }

    override fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int) {
        when (kind) {
            13 -> (target as MapUiSettings).setCompassMargins(left, top, right, bottom)
            else -> return
        }
    }

    override fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {
        when (kind) {
            13 -> (target as MapUiSettings).setLogoMargins(left, top, right, bottom)
            else -> return
        }
    }

    /**
     * Wraps the sink in ca.H and treats the value as StoredData, so any other value type fails the
     * cast.
     */
    fun t(value: Any?, sink: ca.I_2) {
        val stream = ca.H(sink)
        val message = value as StoredData
        val size = message.c(null)
        // The encoder buffer never grows beyond 4096 bytes.
        val bufferSize = if (size > 4096) 4096 else size
        val output = com.google.protobuf.r_2(stream, bufferSize)
        message.p(output)
        // W runs after p only when f is positive, which means it is skipped when f is 0.
        if (output.f > 0) {
            output.W()
        }
    }

    override fun disableIndoorLevelPicker() {
        when (kind) {
            13 -> (target as MapUiSettings).disableIndoorLevelPicker()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 16)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        when (kind) {
            13 -> (target as MapUiSettings).setRotateGesturesEnabled(enabled)
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(if (enabled) 1 else 0)
                    delegate.n(data, 7)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun disableCompass() {
        when (kind) {
            13 -> (target as MapUiSettings).disableCompass()
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(0)
                    delegate.n(data, 2)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        when (kind) {
            13 -> (target as MapUiSettings).setScrollGesturesEnabled(enabled)
            else -> {
                val uiSettings = target as R5.o_2
                try {
                    val delegate = uiSettings.q as x3.i_2
                    val data = delegate.k()
                    data.writeInt(if (enabled) 1 else 0)
                    delegate.n(data, 4)
                } catch (e: RemoteException) {
                    throw C5.a_2(e)
                }
            }
        }
    }

    /**
     * Keeps only the a field of the source, not the source itself.
     */
    constructor(source: I2.o_2) {
        kind = 14
        target = source.a
    }

    constructor(decodePositions: IntArray) {
        kind = 21
        target = decodePositions
    }

    constructor(uiSettings: R5.o_2) {
        kind = 23
        target = uiSettings
    }

    /**
     * Kind 15 gets an AtomicBoolean starting at false; every other kind passed here gets an
     * AtomicInteger starting at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> target = AtomicBoolean(false)
            else -> target = AtomicInteger(0)
        }
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        kind = 0
        // Passing a null handler makes GestureDetector use the constructing thread's Looper, so
        // this must run on a thread that has one.
        target = GestureDetector(context, listener, null)
    }

    constructor(view: TextView) {
        kind = 20
        // The target is the N1.l_2 built from the view, not the TextView itself.
        target = N1.l_2(view)
    }

    constructor(delegate: StoredDataSerializer) {
        kind = 7
        target = delegate
    }

    constructor(threadFactory: M9.a_2) {
        kind = 27
        // With no core threads and a SynchronousQueue, each submitted task goes straight to an
        // idle thread or to a newly created one, so the number of threads is not limited in
        // practice. Threads that stay idle for 60 seconds end, letting the pool shrink back to
        // zero.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }
}
