/*
 * MapWrapper is one class that plays several unrelated roles. Each constructor sets a kind tag and
 * fills the two untyped slots, delegate and helper, with whatever its role needs. Each method
 * casts those slots to the types its own role expects, so a method called on an instance built by
 * another constructor fails at its first cast. The roles are string lookup, map delegate calls
 * sent as parcels with numeric codes, child-view searches driven by a TileFlow matcher, location
 * and task plumbing, and loading a ConstraintSet from XML into a SparseArray. Only toString reads
 * kind.
 */
package app.mapview

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.flow2.getOrCreateLifecycleScope
import app.gms.GmsChecks
import app.map5.CollectLayersAction
import app.map5.MapLayerViewModel
import app.registry.handlers.RegistryHandler
import app.token.TokenSource
import app.tasks.TaskAcceptor
import app.tasks.TaskCompleter
import app.tasks.TaskHandle
import app.registry2.ForwardingCallback
import attributes.CustomAttributeParser
import com.google.android.gms.common.R
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import app.base2.BaseGroupFragment
import mapstyle.TileFlow
import container.ContainerState
import pool.ObjectPool
import pool.PoolSource
import concurrency.Async
import positioning.ListenerKey
import positioning.ServiceInterface
import calls.Callbacks
import calls.GroupViewModel
import mapping.IMapDelegate
import parcels.ParcelHelper
import mapcallbacks.CallbackStub
import mapcallbacks.IndoorStateStub
import mapcallbacks.OnEventHolder
import app.map3.TaggedPayload
import errors.MapException
import sizing.Dimension
import sizing.Dimensions
import text.DaggerHelper
import values.Applicator
import values.ValueTarget
import pointer.HolderWrapper
import pointer.LongUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Implements Applicator through apply, TaskAcceptor through accept and Callbacks through
 * unregister, and each of these reads the same two slots as every other method.
 */
class MapWrapper : Applicator, TaskAcceptor, Callbacks {
    /**
     * Primary slot. Depending on the constructor it holds a Resources, an IMapDelegate, an
     * ImageView, a LinkedHashSet, a BaseGroupFragment or a caller-supplied value, or it stays
     * null.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Secondary slot. It holds a package name String, a TextView, a TaskScheduler, a TileFlow, a
     * PoolSource or a caller-supplied value.
     */
    @JvmField
    var helper: Any? = null

    // Selects which of the roles below this instance plays.
    @JvmField
    val kind: Int

    /**
     * Both slots start null here. Every method except toString fails at its cast until a caller
     * assigns the public fields.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = null
        helper = null
    }

    constructor(kind: Int, delegate: Any?, helper: Any?, flag: Boolean) {
        this.kind = kind
        this.delegate = delegate
        this.helper = helper
    }

    /**
     * The argument order differs from the constructor above: helper comes first, then kind, then
     * delegate.
     */
    constructor(helper: Any?, kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
        this.helper = helper
    }

    /**
     * String-lookup role. delegate gets the Resources and helper gets the package that owns the
     * Play services string resource, so getStringResource searches that package.
     */
    constructor(context: Context) {
        kind = 8
        // Checks the context before its resources are read.
        GmsChecks.checkNotNull(context)
        val resources = context.resources
        delegate = resources
        helper = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Map role. Every map method below casts delegate to IMapDelegate, and its RemoteExceptions
     * surface to callers as MapException.
     */
    constructor(mapDelegate: IMapDelegate) {
        kind = 16
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        GmsChecks.checkNotNull(mapDelegate)
        delegate = mapDelegate
    }

    /**
     * Layer-view role. The icon and label are stored before the coroutine starts, so
     * CollectLayersAction receives this instance with both views already set; the coroutine runs
     * in the owner's lifecycle scope.
     */
    constructor(owner: ContainerState, viewModel: MapLayerViewModel, icon: ImageView, label: TextView) {
        kind = 11
        delegate = icon
        helper = label
        Async.launch(getOrCreateLifecycleScope(owner), null, null, CollectLayersAction(viewModel, this, null), 3)
    }

    /**
     * Pool role. Only helper is set and delegate stays null, so toString for kind 4 skips the
     * value loop.
     */
    constructor(source: PoolSource) {
        kind = 4
        helper = source
    }

    constructor(
        registry: RegistryHandler,
        tokens: TokenSource,
        providers: ProviderFactory,
        cache: StateCache,
        context: Context,
        errorHandler: ErrorHandler,
        service: ScheduledExecutorService
    ) {
        // Task role. The same LinkedHashSet object becomes delegate and is also handed to
        // TaskScheduler, so handles the scheduler keeps in it are what flushPending's emptiness
        // check sees.
        kind = 1
        val set: MutableSet<*> = LinkedHashSet<Any>()
        delegate = set
        helper =
            TaskScheduler(registry, tokens, providers, cache, context, set as MutableSet<TaskHandle>, errorHandler, service)
    }

    constructor(callback: BaseGroupFragment) {
        // View-search role. The single TileFlow created here is reused and overwritten by each
        // call to findViewInRange and isViewInBounds, so calls on one instance must not overlap.
        kind = 5
        delegate = callback
        helper = TileFlow()
    }

    /**
     * delegate must be a two-argument function. apply forwards target and value to it and returns
     * its result unchanged.
     */
    override fun apply(target: ValueTarget, value: Any?): Any? =
        (delegate as Function2<ValueTarget, Any?, Any?>).invoke(target, value)

    /**
     * Uses delegate as the listener key and helper as the LocationRequest, and passes the
     * completer through to the service's requestUpdates call.
     */
    override fun accept(client: Any?, completer: Any?) {
        val taskCompleter = completer as TaskCompleter
        (client as ServiceInterface).requestUpdates(
            delegate as ListenerKey,
            helper as LocationRequest,
            taskCompleter
        )
    }

    /**
     * Reaches through helper, which must itself be a MapWrapper whose delegate is an ArrayList of
     * HolderWrapper. It returns the flag of the first element whose id equals the argument, and
     * false if no element matches or the list is empty. For ids [3, 7, 7] and id 7, the first 7
     * decides the result; for id 9 the result is false.
     */
    fun isFlagSet(id: Long): Boolean =
        ((helper as MapWrapper).delegate as ArrayList<*>).firstNotNullOfOrNull { element ->
            val useroption = element as HolderWrapper
            if (LongUtils.equal(
                    useroption.id,
                    id
                )
            ) useroption else null
        }?.let { it.flag } ?: false

    /**
     * The task argument is not used. The completer held in delegate is what gets removed from the
     * GroupViewModel's pending collection.
     */
    override fun unregister(task: TaskHandle) {
        (helper as GroupViewModel).pending.remove(delegate as TaskCompleter)
    }

    /**
     * delegate is the dimension text and helper is a name used only in the log message. A null
     * value logs an error and falls back to Dimensions.of("wrap") instead of failing.
     */
    fun resolveDimension(): Dimension {
        val value = delegate as String?
        if (value != null) {
            return Dimensions.of(value)
        }
        Log.e(
            "CCL",
            "DimensionDescription: Null value & symbol for " + (helper as String?) + ". Using WrapContent."
        )
        return Dimensions.of("wrap")
    }

    /**
     * Synchronized on this, so the emptiness check and start(0L) cannot interleave with another
     * synchronized call on the same instance. An empty set starts nothing.
     */
    @Synchronized
    fun flushPending() {
        if (!(delegate as LinkedHashSet<*>).isEmpty()) {
            (helper as TaskScheduler).start(0L)
        }
    }

    /**
     * Walks child indexes from `from` toward `to`, excluding `to`. For example, from 0 to 3 visits
     * 0, 1, 2, and from 3 to 0 visits 3, 2, 1. Equal bounds visit nothing and return null.
     */
    fun findViewInRange(from: Int, to: Int, flagA: Int, flagB: Int): View? {
        val callback = delegate as BaseGroupFragment
        val flags = helper as TileFlow
        // Despite the names, width and height hold the parent's start and end as reported by the
        // fragment.
        val width = callback.parentStart()
        val height = callback.parentEnd()
        val step = if (to > from) 1 else -1
        var view: View? = null
        var i = from
        while (i != to) {
            val child = callback.childAt(i)
            val childLeft = callback.childStart(child)
            val childRight = callback.childEnd(child)
            // All four bounds are written again on every pass, because matches() reads whatever
            // the shared TileFlow holds at that moment.
            flags.parentStart = width
            flags.parentEnd = height
            flags.childStart = childLeft
            flags.childEnd = childRight
            // A zero flag set skips its test. A child matching flagA is returned at once, ending
            // the walk.
            if (flagA != 0) {
                flags.flags = flagA
                if (flags.matches()) {
                    return child
                }
            }
            // A child matching flagB is only remembered, and later matches overwrite earlier ones.
            // If flagA never matches, the last flagB match in walk order is returned.
            if (flagB != 0) {
                flags.flags = flagB
                if (flags.matches()) view = child
            }
            i += step
        }
        return view
    }

    /**
     * Every kind except 4 uses the default toString. Kind 4 lists pool values inside brackets and
     * then appends the pool itself.
     */
    override fun toString(): String =
        if (kind != 4) super.toString() else {
            val pool = delegate as ObjectPool?
            var s = "[ "
            if (pool != null) {
                // 0..8 is inclusive, so nine entries are read, and values must hold at least nine.
                for (i in 0..8) {
                    val value = (delegate as ObjectPool).values[i]
                    s = DaggerHelper.newBuilder(s).append(value).append(" ").toString()
                }
            }
            DaggerHelper.newBuilderOf(s, "] ").append(delegate as ObjectPool?).toString()
        }

    /**
     * Passes the parcel from k() to j with code 1, reads a CameraPosition from the returned parcel
     * and recycles that parcel before returning. RemoteException is rethrown as the unchecked
     * MapException.
     */
    fun getCameraPosition(): CameraPosition {
        try {
            val mapDelegate = delegate as IMapDelegate
            val parcel = mapDelegate.j(mapDelegate.k(), 1)
            val stub =
                ParcelHelper.readParcelable(parcel, CameraPosition.CREATOR) as CameraPosition
            parcel.recycle()
            return stub
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no string of that name exists in the package held by
     * helper, and that case maps to null instead of throwing.
     */
    fun getStringResource(s: String?): String? {
        val packageName = helper as String
        val resources = delegate as Resources
        val identifier = resources.getIdentifier(s, "string", packageName)
        return if (identifier == 0) {
            null
        } else {
            resources.getString(identifier)
        }
    }

    /**
     * Runs the same bounds test as findViewInRange for a single view, always with the fixed flag
     * set below, and returns the match result directly.
     */
    fun isViewInBounds(view: View?): Boolean {
        val callback = delegate as BaseGroupFragment
        val flags = helper as TileFlow
        val width = callback.parentStart()
        val height = callback.parentEnd()
        val childLeft = callback.childStart(view)
        val childRight = callback.childEnd(view)
        flags.parentStart = width
        flags.parentEnd = height
        flags.childStart = childLeft
        flags.childEnd = childRight
        flags.flags = 24579
        return flags.matches()
    }

    /**
     * Writes the holder's handle as a binder into the parcel from k() and sends it through n with
     * code 4. No reply is read.
     */
    fun setLocationSource(holder: OnEventHolder) {
        try {
            val mapDelegate = delegate as IMapDelegate
            val handle = holder.handle
            val parcel = mapDelegate.k()
            ParcelHelper.writeBinder(parcel, handle)
            mapDelegate.n(parcel, 4)
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }

    // Parses the constraint set for the first "id" attribute and stores it under that id.
    fun loadConstraintSet(context: Context, parser: XmlResourceParser) {
        // One new ConstraintSet per call. It is filled from the element's body and then stored in
        // the SparseArray held by helper.
        val constraintSet = ConstraintSet()
        val count = parser.attributeCount
        var i = 0
        var constraint: ConstraintSet.Constraint? = null
        // Only the first attribute named "id" is acted on; every other attribute just advances i.
        // Without one, nothing is stored and the parser is not moved.
        while (i < count) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            if (name != null && value != null) {
                if ("id" == name) {
                    var resource = -1
                    // A value containing a slash is looked up by the text after the first slash,
                    // as an id in the app's own package.
                    if (value.contains("/")) {
                        val s = value.substring(value.indexOf('/') + 1)
                        resource = context.resources.getIdentifier(
                            s,
                            "id",
                            context.packageName
                        )
                    }
                    // When no slash was found, resource is still -1, and the condition below
                    // parses the text after the first character as the id. For example, "#42"
                    // gives 42. A one-character value only logs, leaving -1. Non-digit text makes
                    // parseInt throw NumberFormatException out of this method.
                    var int = resource
                    if (resource == -1 &&
                        if (value.length > 1) {
                            // The if body is empty. The assignment to int happens inside the
                            // condition, through also.
                            Integer.parseInt(value.substring(1)).also { int = it }
                            true
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id")
                            true
                        }
                    ) {}
                    try {
                        // Event codes are XmlPullParser constants: 0 START_DOCUMENT, 1
                        // END_DOCUMENT, 2 START_TAG, 3 END_TAG. Reading starts from wherever the
                        // parser currently is.
                        var event = parser.eventType
                        while (event != 1) {
                            if (event != 0) {
                                when (event) {
                                    // Constraint, Barrier, Guideline and ConstraintOverride each
                                    // replace the current constraint with a fresh one built from
                                    // the tag's attributes. Barrier and Guideline additionally set
                                    // a field on it.
                                    2 -> {
                                        when (parser.name) {
                                            "Constraint" -> constraint = ConstraintSet.e(
                                                context,
                                                Xml.asAttributeSet(parser),
                                                false
                                            )
                                            "Barrier" -> {
                                                constraint = ConstraintSet.e(
                                                    context,
                                                    Xml.asAttributeSet(parser),
                                                    false
                                                )
                                                constraint.d.h0 = 1
                                            }
                                            "Guideline" -> {
                                                constraint = ConstraintSet.e(
                                                    context,
                                                    Xml.asAttributeSet(parser),
                                                    false
                                                )
                                                constraint.d.a = true
                                            }
                                            "ConstraintOverride" -> constraint = ConstraintSet.e(
                                                context,
                                                Xml.asAttributeSet(parser),
                                                true
                                            )
                                            "PropertySet" -> {
                                                // The child tags from here on need an open
                                                // constraint. Meeting one before an opening tag, or
                                                // after a closing tag reset constraint to null,
                                                // throws with the parser's line number.
                                                if (constraint == null) throw RuntimeException(
                                                    "XML parser error must be within a Constraint ${parser.lineNumber}"
                                                )
                                                constraint.b.a(context, Xml.asAttributeSet(parser))
                                            }
                                            "Transform" -> {
                                                if (constraint == null) throw RuntimeException(
                                                    "XML parser error must be within a Constraint ${parser.lineNumber}"
                                                )
                                                constraint.e.a(context, Xml.asAttributeSet(parser))
                                            }
                                            "Motion" -> {
                                                if (constraint == null) throw RuntimeException(
                                                    "XML parser error must be within a Constraint ${parser.lineNumber}"
                                                )
                                                constraint.c.a(context, Xml.asAttributeSet(parser))
                                            }
                                            "Layout" -> {
                                                if (constraint == null) throw RuntimeException(
                                                    "XML parser error must be within a Constraint ${parser.lineNumber}"
                                                )
                                                constraint.d.a(context, Xml.asAttributeSet(parser))
                                            }
                                            "CustomAttribute", "CustomMethod" -> {
                                                if (constraint == null) throw RuntimeException(
                                                    "XML parser error must be within a Constraint ${parser.lineNumber}"
                                                )
                                                CustomAttributeParser.parse(
                                                    context,
                                                    parser,
                                                    constraint.f
                                                )
                                            }
                                        }
                                    }
                                    3 -> {
                                        // End-tag names are lowercased with Locale.ROOT, so
                                        // matching ignores case and the device locale.
                                        val s2 = parser.name.lowercase(Locale.ROOT)
                                        val tagKind = when (s2) {
                                            "guideline" -> 3
                                            "constraint" -> 1
                                            "constraintoverride" -> 2
                                            "constraintset" -> 0
                                            else -> -1
                                        }
                                        // A closing constraintSet ends the loop, leaving the
                                        // parser on that end tag.
                                        if (tagKind == 0) break
                                        if (tagKind == 1 || tagKind == 2 || tagKind == 3) {
                                            // Closing constraint, constraintOverride or guideline
                                            // files the current constraint under its a field and
                                            // clears it. The !! throws if no constraint is open.
                                            constraintSet.c.put(constraint!!.a, constraint)
                                            constraint = null
                                        }
                                    }
                                }
                            } else parser.name
                            // Advances to the next event. An exception from next() ends parsing
                            // through the catches below.
                            event = parser.next()
                        }
                    } catch (e: XmlPullParserException) {
                        // After a logged parse error the ConstraintSet is still stored below,
                        // holding whatever constraints were filed before the error.
                        Log.e("ConstraintSet", "Error parsing XML resource", e)
                    } catch (e: IOException) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e)
                    }
                    (helper as SparseArray<ConstraintSet>).put(int, constraintSet)
                    // Returns after the first id attribute, so later attributes are never read.
                    return
                } else {
                    i++
                }
            } else {
                i++
            }
        }
    }

    /**
     * Options may be null and are written as they are. The call goes through j with code 91, one
     * int is read from the reply and discarded, and the reply is then recycled.
     */
    fun setMapStyle(options: MapStyleOptions?) {
        try {
            val mapDelegate = delegate as IMapDelegate
            val parcel = mapDelegate.k()
            ParcelHelper.writeParcelable(parcel, options)
            val reply = mapDelegate.j(parcel, 91)
            reply.readInt()
            reply.recycle()
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }

    /**
     * Writes the type as a single int and sends it through n with code 16.
     */
    fun setMapType(type: Int) {
        try {
            val mapDelegate = delegate as IMapDelegate
            val parcel = mapDelegate.k()
            parcel.writeInt(type)
            mapDelegate.n(parcel, 16)
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }

    fun setIndoorListener(callback: ForwardingCallback?) {
        // The cast sits outside the try, so a wrong delegate type throws directly and is not
        // wrapped in MapException.
        val mapDelegate = delegate as IMapDelegate
        try {
            // A null callback writes a null binder. Otherwise the callback is wrapped in a
            // CallbackStub, and both branches send with code 30.
            if (callback == null) {
                val parcel = mapDelegate.k()
                ParcelHelper.writeBinder(parcel, null)
                mapDelegate.n(parcel, 30)
                return
            }
            val stub = CallbackStub(callback)
            val parcel = mapDelegate.k()
            ParcelHelper.writeBinder(parcel, stub)
            mapDelegate.n(parcel, 30)
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }

    fun setIndoorStateListener(payload: TaggedPayload?) {
        // Same pattern as setIndoorListener: a null payload sends a null binder, otherwise an
        // IndoorStateStub is sent, both with code 31.
        val mapDelegate = delegate as IMapDelegate
        try {
            if (payload == null) {
                val parcel = mapDelegate.k()
                ParcelHelper.writeBinder(parcel, null)
                mapDelegate.n(parcel, 31)
                return
            }
            val stub = IndoorStateStub(payload)
            val parcel = mapDelegate.k()
            ParcelHelper.writeBinder(parcel, stub)
            mapDelegate.n(parcel, 31)
        } catch (e: RemoteException) {
            throw MapException(e)
        }
    }
}
