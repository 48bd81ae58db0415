/*
 * Each instance takes on one role, picked by the kind code that a constructor fixes, and the four
 * slots primary, context, secondary and tertiary mean different things in each role. In kind 8 it
 * adapts a platform ActionMode.Callback to the app's mode callbacks, keeping a list of wrappers in
 * secondary and a menu per request in tertiary, both filled on first use. In kind 10 it collects
 * the first qualifying segment intersection, and isDone reports when one has been found. get
 * builds objects from injected providers in a branch picked by kind, and callAuthService sends
 * account, string and bundle to a binder and reads back a bundle.
 */
package app.track.selection

import android.accounts.Account
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.base2.ActionModeCallback
import app.actionmode.ModeHost
import app.actionmode.ModeWrapper
import app.adapter.DeviceSupplier
import app.algorithm.TaskExecutionException
import app.algorithm.TaskHelper
import app.anchor.Anchor
import app.auth.AuthHelper
import app.auth.Loader
import app.cache.CacheEntry
import app.callbacks2.CallbackHolder
import app.callbacks2.ClientFactory
import app.callbacks2.CompletionTracker
import app.callbacks2.ConfigReader
import app.callbacks2.ConnectionManager
import app.callbacks2.Dispatcher
import app.callbacks2.Lifecycle
import app.callbacks2.ResultHandler
import app.callbacks2.Settings
import app.callbacks2.TaskProvider
import app.callbacks2.ThreadPolicy
import app.catalog.ProductCatalog
import app.collection.SimpleMap
import app.di.DelegatingAdapter
import app.fling.CurveProfile
import app.fling.Factor
import kotlin.jvm.functions.Function3
import app.geometry.Segment
import app.geometry.SegmentSet
import app.geometry.StateEntry
import app.hooks.Hooks
import javax.inject.Named
import app.inject.Supplier
import app.locate.Evaluator
import app.menu.MenuItemWrapper
import app.menu.MenuWrapper
import app.menu.Request
import app.noding.ProviderFactory
import app.noding.SegmentListener
import app.outcome.Result
import javax.inject.Provider
import app.scan.ScanResult
import app.scheduling.Scheduler
import app.source.Source
import app.main.StateHolder
import app.support.MenuItemImpl
import app.types.TypeResolver
import app.vector.VectorN
import app.worker.Worker
import app.wrapper.Wrapper
import com.google.android.gms.internal.auth.S_2
import com.google.android.gms.internal.auth.a_2
import com.google.android.gms.internal.auth.h_2
import com.google.android.gms.internal.auth.i0_2
import com.google.android.gms.internal.auth.w_2
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.p_2

// One holder serving several roles; kind tells which one this instance plays.
class DispatchHolder(
    @JvmField var primary: Any?,
    @JvmField var context: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField val kind: Int,
) : Supplier, Loader, ActionModeCallback, SegmentListener {

    /**
     * Leaves every slot null, so the caller fills them for its kind, as the catalog constructor
     * does.
     */
    constructor(kind: Int) : this(null, null, null, null, kind)

    /**
     * Kind 8 puts the platform callback in primary, the wrapper list in secondary and the
     * request-to-menu cache in tertiary, which the action-mode methods cast back.
     */
    constructor(context: Context, callback: ActionMode.Callback) : this(
        callback,
        context,
        ArrayList<Any?>(),
        SimpleMap<Request, Menu>(),
        8,
    )

    /**
     * Kind 10 puts a Segment built from the argument into primary and the anchor into context.
     */
    constructor(segment: Segment, anchor: Anchor) : this(Segment(segment), anchor, null, null, 10)

    constructor(adapter: DelegatingAdapter) : this(adapter, null, null, null, 11)

    /**
     * Both function arguments are cast here, so a function of the wrong class fails with
     * ClassCastException at construction.
     */
    constructor(
        source: Source,
        channel: Function3<*, *, *, *>,
        receiver: Function3<*, *, *, *>,
        callback: Hooks,
    ) : this(source, channel as p_2, receiver as p_2, callback, 0)

    /**
     * Kind 9 starts with all slots null, then stores the catalog's runtime class in a one-element
     * list in tertiary, puts that class resolved by TypeResolver in secondary and the builder in
     * context, and wraps the catalog in primary.
     */
    constructor(catalog: ProductCatalog, builder: StringBuilder) : this(9) {
        val type = catalog.javaClass
        tertiary = Arrays.asList<Type>(type)
        secondary = TypeResolver.resolve(type, true)
        context = builder
        primary = Wrapper(catalog)
    }

    // Records the first relevant intersection between two segment strings.
    override fun onSegmentsChanged(oldList: ProviderFactory, oldIndex: Int, newList: ProviderFactory, newIndex: Int) {
        // Once context holds a point, every later call returns at once, so only the first
        // qualifying pair is kept.
        if (context as Segment? != null) return
        val sameList = oldList === newList
        // A segment is never tested against itself, but neighbours in the same list still pass
        // this check.
        if (sameList && oldIndex == newIndex) return

        // Each index names the segment from point index to point index+1, so index+1 must stay
        // below the list size.
        val oldSeg0 = oldList.pointAt(oldIndex)
        val oldSeg1 = oldList.pointAt(oldIndex + 1)
        val newSeg0 = newList.pointAt(newIndex)
        val newSeg1 = newList.pointAt(newIndex + 1)

        // A segment is last when index+2 equals the size, so for 5 points the last segment starts
        // at index 3.
        val oldAtStart = oldIndex == 0
        val oldAtEnd = oldIndex + 2 == oldList.size()
        val newAtStart = newIndex == 0
        val newAtEnd = newIndex + 2 == newList.size()

        // compute fills the helper's state, and the queries after it read that state.
        val helper: TaskHelper = primary as TaskExecutionException
        helper.compute(oldSeg0, oldSeg1, newSeg0, newSeg1)

        // A hit counts outright when it is interior to at least one of the two segments.
        val changeOk = helper.hasIntersection() && (helper.isInterior(0) || helper.isInterior(1))
        // Indices that differ by at most one in the same list, such as 3 and 4, mean the two
        // segments share an endpoint.
        val sawBoth = sameList && Math.abs(newIndex - oldIndex) <= 1

        // drop is true only when the pair is not adjacent and at least one endpoint pairing passes
        // canJoin, so adjacent pairs never set it.
        val drop = !(sawBoth ||
            (!canJoin(oldSeg0, newSeg0, oldAtStart, newAtStart) &&
                !canJoin(oldSeg0, newSeg1, oldAtStart, newAtEnd) &&
                !canJoin(oldSeg1, newSeg0, oldAtEnd, newAtStart) &&
                !canJoin(oldSeg1, newSeg1, oldAtEnd, newAtEnd)))

        // On a hit, secondary holds the four endpoints with the old pair first, context holds the
        // helper's first point, and tertiary must already be an ArrayList that gathers that point.
        if (changeOk || drop) {
            val quad = arrayOfNulls<Segment>(4)
            quad[0] = oldSeg0
            quad[1] = oldSeg1
            quad[2] = newSeg0
            quad[3] = newSeg1
            secondary = quad
            val only = helper.points[0] as Segment
            context = only
            @Suppress("UNCHECKED_CAST")
            (tertiary as ArrayList<Segment>).add(only)
        }
    }

    /**
     * Searches secondary by identity of host and skips null slots, and a miss appends a new
     * wrapper built with context, so one host always gets back the same wrapper.
     */
    fun findOrCreateCallback(host: ModeHost): ModeWrapper {
        @Suppress("UNCHECKED_CAST")
        val items = secondary as ArrayList<ModeWrapper?>
        val size = items.size
        for (i in 0 until size) {
            val wrapper = items[i]
            if (wrapper != null && wrapper.host === host) return wrapper
        }
        val created = ModeWrapper(context as Context, host)
        items += created
        return created
    }

    /**
     * Menus are cached per request, so prepare and create for one request hand the same
     * MenuWrapper to the platform callback.
     */
    override fun prepareActionMode(mode: ModeHost, request: Request): Boolean {
        val p = findOrCreateCallback(mode)
        @Suppress("UNCHECKED_CAST")
        val menus = tertiary as SimpleMap<Request, Menu>
        var menu = menus.get(request)
        if (menu == null) {
            menu = MenuWrapper(context as Context, request).also { menus.put(request, it) }
        }
        return (primary as ActionMode.Callback).onPrepareActionMode(p, menu)
    }

    /**
     * Kinds 1, 4 and 5 have their own branches, and every other kind falls through to build a
     * Worker.
     */
    override fun get(): Any? {
        when (kind) {
            1 -> {
                val device = (primary as DeviceSupplier).get() as BluetoothDevice
                val reader = (context as Wrapper).get() as ConfigReader
                (secondary as Provider<*>).get() as CacheEntry
                val state = (tertiary as Provider<*>).get() as StateHolder
                return ScanResult(device, reader, state)
            }
            4 -> {
                (primary as Provider<*>).get() as Worker
                val value = (context as Provider<*>).get()
                (secondary as app.inject.Provider).get() as TaskProvider
                (tertiary as CallbackHolder).get()
                value as Settings
                val ok = Result(5)
                ResultHandler()
                CompletionTracker()
                return ok
            }
            5 -> {
                // Each call asks every provider once and makes a new ThreadPolicy, so each call
                // returns a new ConnectionManager.
                val scheduler = (primary as Provider<*>).get() as Scheduler
                val dispatcher = (context as Provider<*>).get() as Dispatcher
                val value = (secondary as Provider<*>).get()
                tertiary as Lifecycle
                val policy = ThreadPolicy()
                return ConnectionManager(scheduler, dispatcher, value as ClientFactory, policy)
            }
        }
        // In the default branch primary must be the Named annotation itself, and its value becomes
        // the worker's name.
        return Worker(
            (primary as Named).value as String,
            (context as Provider<*>).get() as ClientFactory,
            (secondary as Provider<*>).get() as ExecutorService,
            (tertiary as Provider<*>).get() as Scheduler,
        )
    }

    /**
     * This goes through findOrCreateCallback, so a mode that was never seen before gets a wrapper
     * stored just before it is destroyed.
     */
    override fun destroyActionMode(mode: ModeHost) {
        (primary as ActionMode.Callback).onDestroyActionMode(findOrCreateCallback(mode))
    }

    override fun createActionMode(mode: ModeHost, request: Request): Boolean {
        val p = findOrCreateCallback(mode)
        @Suppress("UNCHECKED_CAST")
        val menus = tertiary as SimpleMap<Request, Menu>
        var menu = menus.get(request)
        if (menu == null) {
            menu = MenuWrapper(context as Context, request).also { menus.put(request, it) }
        }
        return (primary as ActionMode.Callback).onCreateActionMode(p, menu)
    }

    /**
     * The item must be a MenuItemImpl, and it is wrapped again on each click, unlike menus, which
     * are cached.
     */
    override fun onItemClicked(mode: ModeHost, item: MenuItem): Boolean {
        val p = findOrCreateCallback(mode)
        return (primary as ActionMode.Callback).onActionItemClicked(p, MenuItemWrapper(context as Context, item as MenuItemImpl))
    }

    /**
     * This turns true once onSegmentsChanged has stored a point in context.
     */
    override fun isDone(): Boolean = context as Segment? != null

    fun integrateVelocity(
        prevTimestampNanos: Long,
        lastValues: VectorN,
        movementValues: VectorN,
    ): VectorN {
        // The output vector is made once from lastValues and then reused, so callers get the same
        // object with its values overwritten.
        if (secondary == null) secondary = lastValues.newVector()
        val vector = secondary as VectorN
        for (d in 0 until vector.size()) {
            val dim = d
            val value = movementValues.get(dim)
            val adapter = primary as DelegatingAdapter
            // prevTimestampNanos is cut down to whole milliseconds, so 250_000_000 becomes 250.
            val elapsedMs = prevTimestampNanos / 1_000_000L
            val sample = (adapter.profile as CurveProfile).evaluate(value)
            val durationMs = sample.duration
            // With 250 ms of a 500 ms duration the ratio is 0.5, and a duration of zero or less
            // forces a ratio of 1.
            val ratio = if (durationMs > 0L) elapsedMs.toFloat() / durationMs else 1f
            val scaled = Factor.at(ratio)
            // The result is per second: for distance 100, duration 500, coefficient 0.5 and a
            // positive velocity, 0.5*100/500*1000 gives 100.
            val dx = Math.signum(sample.velocity) * scaled.coefficient * sample.distance / durationMs * 1000f
            vector.set(dx, dim)
        }
        return secondary as VectorN
    }

    @Throws(RemoteException::class, IOException::class)
    override fun callAuthService(binder: IBinder?): Any? {
        AuthHelper.NAMES
        S_2.d
        // The local interface is used when the binder offers one, and a null binder leaves service
        // null.
        val service: i0_2? = if (binder == null) {
            null
        } else {
            val local: IInterface? = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (local is i0_2) local else w_2(binder, "com.google.android.auth.IAuthManagerService", 0)
        }
        val proxy: a_2 = service as w_2
        val request = Parcel.obtain()
        request.writeInterfaceToken(proxy.e)
        h_2.b(request, primary as Account?)
        request.writeString(context as String?)
        h_2.b(request, secondary as Bundle?)
        val reply = proxy.j(request, 5)
        val data = h_2.a(reply, Bundle.CREATOR) as Bundle?
        reply.recycle()
        // A reply with no bundle ends in IOException, and otherwise the bundle is read with the
        // Context held in tertiary.
        if (data != null) {
            return AuthHelper.readResult(tertiary as Context?, data)
        }
        throw IOException("Service call returned null")
    }

    companion object {
        /**
         * Two endpoints may join unless both flags are set, so two string ends never join, while
         * any other pairing joins only when matches holds.
         */
        @JvmStatic
        fun canJoin(left: Segment, right: Segment, leftAtEnd: Boolean, rightAtEnd: Boolean) =
            (!leftAtEnd || !rightAtEnd) && left.matches(right)
    }

    /**
     * Returns -1 when the entry is null and its dimension otherwise, and an index out of range
     * throws.
     */
    fun getStateAt(idx: Int): Int = (primary as Array<StateEntry?>)[idx]?.dimension() ?: -1

    /**
     * Returns 2 when the flag is set or the entry is empty, and otherwise locates the segment with
     * an Evaluator made lazily. The one for index 0 is cached in context, and one shared by all
     * other indices is cached in secondary.
     */
    fun evaluateSegment(idx: Int, segment: Segment): Int {
        @Suppress("UNCHECKED_CAST")
        val entries = primary as Array<StateEntry>
        val flags = tertiary as BooleanArray
        return if (flags[idx]) 2 else {
            if (!entries[idx].isEmpty() && !flags[idx]) {
                val target = if (idx == 0) {
                    if (context == null) context = Evaluator(entries[idx])
                    context as Evaluator
                } else {
                    if (secondary == null) secondary = Evaluator(entries[idx])
                    secondary as Evaluator
                }
                target.locate(segment)
            } else 2
        }
    }

    /**
     * A null segment is ignored. Otherwise context gets a SegmentSet on first use, any segment
     * held in secondary goes in first and is then cleared, and the new segment follows.
     */
    fun appendEntry(segment: Segment?) {
        if (segment == null) return
        val current = context
        if (current == null) context = SegmentSet()
        secondary?.let {
            (context as SegmentSet).add(it as Segment, false)
        }
        secondary = null
        (context as SegmentSet).add(segment, false)
    }
}
