/*
 * Packs many unrelated roles into one class: each constructor stores a numeric kind and fills the
 * untyped slots holder, state and cache with what that role needs. Each method then casts those
 * slots back to the types its role stored, so a method works only on an instance built by the
 * matching constructor and throws ClassCastException otherwise. The roles include a factory that
 * builds scan and connection objects by kind, an internet reachability observer, a draw-scope
 * parameter accessor, a constraint-widget measurer, a pointer hit-path tree with two-pass
 * dispatch, a stack whose top lives in cache, and an emoji scanner that walks a trie of code
 * points.
 */
package app.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.text.Editable
import android.text.Selection
import android.util.SparseArray
import android.view.KeyEvent
import arrays.ArrayUtils
import back.BackCallbackApi33
import back.BackCallbackApi34
import billing.BillingListener
import billing.ListenerBinder
import client.ClientConfig
import collection.LongList
import collection.LongObjectMap
import collection.ObjectList
import collection.ScatterMaps
import com.google.android.material.navigation.NavigationView
import config.Mode
import config.Options
import connectivity.ConnectivityCallback
import connectivity.NetworkObserver
import draw.DrawScopeState
import drawing.CompatInfo
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.GlyphChecker
import emoji.MarkingCallback
import emoji.ProcessCallback
import emoji.ProcessorStateMachine
import emoji.SpanFactory
import emoji.TrieNode
import errors.Errors
import events.ListenerRegistry
import factory.Factory
import failures.RemoteCallException
import graphics.GlyphSupport
import input.PointerEventData
import layer.InputConnectionBuilder
import layout.Coordinates
import measuring.Measure
import measuring.Measurer
import modifier.ModifierNode
import parcels.ParcelHelper
import pointer.NodeParent
import pointer.PointerNode
import preconditions.Preconditions
import provider.Provider
import remote.ServiceProxy
import rx.Scheduler
import scan.LegacyScanSetup
import scan.ModernScanSetup
import scan.ScanHelper
import scan.ScanManager
import scan.ScanMatcher
import scan.ScanStrategy
import scanner.ScannerApi
import solver.Widget
import solver.WidgetContainer
import suppliers.CachedSupplier
import support.ConnectionExecutors
import support.MetadataRepo
import support.TargetSdkProvider
import system.OnlineStateHolder
import transform.DrawTransform
import units.Bounds
import units.RectInfo
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * get() is the Factory role and hasInternetCapability and shutdown are the NetworkObserver role;
 * each works only on instances whose slots hold the types those methods cast to.
 */
class FlexibleHolder : Factory, NetworkObserver {
    /**
     * Each constructor sets it once; only get() branches on it, and the other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor, for example a ConnectivityManager for kind 7, a Measure
     * for kind 16 and a TreeNode for kind 0.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Holds, by constructor, the stack list for kind 0, the NodeParent root for kind 18, a Handler
     * for kind 14 or the MetadataRepo for kind 9.
     */
    @JvmField
    var state: Any? = null

    /**
     * For kind 0 this is the current top of the push/pop stack, and for kind 14 the last runnable
     * handed to the Handler.
     */
    @JvmField
    var cache: Any? = null

    /**
     * Leaves all three slots null.
     */
    constructor() {
        this.kind = 13
    }

    /**
     * Stores the slots unchanged; for kinds 2 to 5, get() later reads them as the providers that
     * kind expects, for example kind 2 needs Providers for an ExecutorService, a Scheduler and a
     * second ExecutorService.
     */
    constructor(holder: Any?, state: Any?, cache: Any?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.state = state
        this.cache = cache
    }

    /**
     * The proxy is stored before config is checked, and config is stored only if
     * Preconditions.checkNotNull accepts it; sendBillingCallback uses the proxy in state.
     */
    constructor(config: ClientConfig, proxy: ServiceProxy) {
        this.kind = 19
        this.state = proxy
        Preconditions.checkNotNull(config)
        this.holder = config
    }

    /**
     * Handler() with no arguments binds to the calling thread's Looper, so this must run on a
     * thread that has one; postDispatch posts to it.
     */
    constructor(owner: androidx.lifecycle.C_2) {
        this.kind = 14
        this.holder = androidx.lifecycle.B_2(owner)
        this.state = Handler()
    }

    /**
     * The root NodeParent in state and the pointer-id map in cache serve addHitPath, and holder is
     * passed to buildCache in dispatchChanges.
     */
    constructor(coordinates: Coordinates) {
        this.kind = 18
        this.holder = coordinates
        this.state = NodeParent()
        this.cache = LongObjectMap(10)
    }

    /**
     * The back callback depends on the device SDK: 34 and up gets BackCallbackApi34, exactly 33
     * gets BackCallbackApi33, and anything lower leaves holder null.
     */
    constructor(view: NavigationView) {
        this.kind = 11
        val sdk = Build.VERSION.SDK_INT
        this.holder = if (sdk >= 34) BackCallbackApi34(0) else if (sdk >= 33) BackCallbackApi33(0) else null
        this.state = view
        this.cache = view
    }

    /**
     * The root sits in holder and also starts as the current top in cache, and state is the empty
     * stack of saved tops used by push, pop and clear.
     */
    constructor(root: TreeNode) {
        this.kind = 0
        this.holder = root
        this.state = ArrayList<Any?>()
        this.cache = root
    }

    /**
     * cache is assigned before this is passed to DrawTransform, so the draw state is already in
     * place if DrawTransform reads it through this holder.
     */
    constructor(drawState: DrawScopeState) {
        this.kind = 17
        this.cache = drawState
        this.holder = DrawTransform(this)
    }

    /**
     * Only stores a CopyOnWriteArrayList, a HashMap and the runnable; no method here reads them.
     */
    constructor(runnable: Runnable) {
        this.kind = 1
        this.state = CopyOnWriteArrayList<Any?>()
        this.cache = HashMap<Any?, Any?>()
        this.holder = runnable
    }

    /**
     * Registers the callback right away for networks with the internet capability and keeps it in
     * cache, so shutdown can unregister that same object; every instance built this way stays
     * registered until shutdown runs.
     */
    constructor(manager: ConnectivityManager, callbacks: OnlineStateHolder) {
        this.kind = 7
        this.holder = manager
        this.state = callbacks
        val callback = ConnectivityCallback(0, this)
        this.cache = callback
        manager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    /**
     * The Measure in holder is reused for each measureChild call, the list in state is refilled by
     * collectEdges, and the container in cache is the root that layoutChild lays out.
     */
    constructor(container: WidgetContainer) {
        this.kind = 16
        this.state = ArrayList<Any?>()
        this.holder = Measure()
        this.cache = container
    }

    /**
     * All slots are set before the loop because process reads the repo from state and
     * needsEmojiCheck reads the checker from cache.
     */
    constructor(repo: MetadataRepo, spanFactory: SpanFactory, checker: GlyphChecker, set: Set<*>) {
        this.kind = 9
        this.holder = spanFactory
        this.state = repo
        this.cache = checker
        if (!set.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            for (codePoints in set as Set<IntArray>) {
                // Each IntArray is a code point sequence, and this String constructor encodes code
                // points above the BMP as surrogate pairs, so sequence.length can exceed
                // codePoints.size.
                val sequence = String(codePoints, 0, codePoints.size)
                val callback = MarkingCallback(sequence, 0)
                // Runs each sequence through the trie with a limit of one emoji and processAll
                // true, so the marking callback gets the match whether or not a glyph exists.
                process(sequence, 0, sequence.length, 1, true, callback)
            }
        }
    }

    /**
     * Kinds 2 to 5 have their own branches, and every other kind, including ones set by the
     * dedicated constructors, falls into the last branch.
     */
    override fun get(): Any? = when (kind) {
        2 -> {
            val service = (holder as Provider).get() as ExecutorService
            val scheduler = (state as Provider).get() as Scheduler
            val service1 = (cache as Provider).get() as ExecutorService
            ConnectionExecutors(service, scheduler, service1)
        }
        3 -> {
            // Devices below SDK 26 get the legacy setup.
            if (Build.VERSION.SDK_INT < 26) {
                LegacyScanSetup()
            } else {
                ModernScanSetup()
            }
        }
        4 -> {
            val sdkInt = Build.VERSION.SDK_INT
            val targetSdk = (state as TargetSdkProvider).get() as Int
            val scanOnly = (cache as Provider).get() as Boolean
            // The lower of the device SDK and the target SDK picks the permission groups; for
            // example device 33 with target 30 gives 30, so only fine location is requested, while
            // device 33, target 33 and scanOnly false gives both BLUETOOTH_SCAN and fine location.
            val min = Math.min(sdkInt, targetSdk)
            when {
                // Below 23 no permissions are returned at all.
                min < 23 -> arrayOf<Array<String>>()
                min < 29 -> arrayOf(
                    arrayOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
                min < 31 -> arrayOf(arrayOf("android.permission.ACCESS_FINE_LOCATION"))
                scanOnly -> arrayOf(arrayOf("android.permission.BLUETOOTH_SCAN"))
                else -> arrayOf(
                    arrayOf("android.permission.BLUETOOTH_SCAN"),
                    arrayOf("android.permission.ACCESS_FINE_LOCATION")
                )
            }
        }
        5 -> {
            // Devices below SDK 24 take the strategy from state, and newer devices take it from
            // cache.
            if (Build.VERSION.SDK_INT < 24) {
                (state as LazyValue).get() as ScanStrategy
            } else {
                (cache as LazyValue).get() as ScanStrategy
            }
        }
        else -> {
            // Suppliers in holder and cache and a provider in state supply the parts of the
            // ScanManager.
            val api = (holder as CachedSupplier).get() as ScannerApi
            val helper = (state as Provider).get() as ScanHelper
            val matcher = (cache as CachedSupplier).get() as ScanMatcher
            ScanManager(api, helper, matcher)
        }
    }

    /**
     * Reports true as soon as any network has the internet capability; a network whose
     * capabilities come back null counts as offline, and an empty network list gives false.
     */
    override fun hasInternetCapability(): Boolean {
        val manager = holder as ConnectivityManager
        val allNetworks = manager.allNetworks
        var online = false
        for (network in allNetworks) {
            val networkCapabilities = manager.getNetworkCapabilities(network)
            if (networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                online = true
                break
            }
        }
        return online
    }

    /**
     * Returns cache unchanged, whatever type the constructor stored there.
     */
    fun getValue(): Any? = cache

    /**
     * Must be given the same callback object that the kind 7 constructor registered.
     */
    override fun shutdown() {
        (holder as ConnectivityManager).unregisterNetworkCallback(cache as ConnectivityCallback)
    }

    /**
     * This and the other draw-parameter getters and setters read or write DrawScopeState.params in
     * cache, so they work only for kind 17.
     */
    fun getCompatInfo(): CompatInfo? = (cache as DrawScopeState).params.compatInfo

    fun getRectInfo(): RectInfo? = (cache as DrawScopeState).params.rectInfo

    /**
     * state may be null here, and so may the result.
     */
    fun getDelegate(): InputConnectionBuilder? = state as InputConnectionBuilder?

    fun getBounds(): Bounds? = (cache as DrawScopeState).params.bounds

    /**
     * Writes a ListenerBinder for the listener into the parcel from proxy.k() and passes that
     * parcel with 9 to proxy.n; a RemoteException is rethrown wrapped in RemoteCallException.
     */
    fun sendBillingCallback(listener: BillingListener) {
        try {
            val proxy: com.google.android.gms.internal.play_billing.f_2 = state as ServiceProxy
            val binder = ListenerBinder(listener)
            val parcel: Parcel = proxy.k()
            ParcelHelper.writeStrongInterface(parcel, binder)
            proxy.n(parcel, 9)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun getTimestamp(): Long = (cache as DrawScopeState).params.timestamp

    /**
     * Returns true only when the paint in the GlyphChecker already draws the chars from start up
     * to cursorPosition as a glyph; the answer is stored in metadata.flags, so each metadata is
     * measured at most once.
     */
    fun needsEmojiCheck(
        text: CharSequence,
        start: Int,
        cursorPosition: Int,
        metadata: EmojiMetadata
    ): Boolean {
        // The low two bits cache the glyph lookup: 0 unchecked, 1 missing, 2 present.
        if ((metadata.flags and 3) == 0) {
            val checker = cache as GlyphChecker
            val item = metadata.metadataItem()
            val offset = item.offset(8)
            // If the item has no field at that offset, sdkAdded is 0, which never exceeds the
            // device SDK.
            val sdkAdded: Short = if (offset != 0) item.buffer.getShort(offset + item.position) else 0
            val sdk = Build.VERSION.SDK_INT
            val hasGlyph: Boolean
            // Below SDK 23, a sequence marked as added in a newer SDK than the device counts as
            // missing without measuring; from 23 up the paint is always asked.
            if (sdk < 23 && sdkAdded > sdk) {
                hasGlyph = false
            } else {
                val builders = GlyphChecker.STRING_BUILDER
                // The shared builder is created on first use and cleared to length 0 before each
                // use, so text from earlier checks never leaks in.
                if (builders.get() == null) {
                    builders.set(StringBuilder())
                }
                val builder = builders.get() as StringBuilder
                builder.setLength(0)
                var i = start
                while (i < cursorPosition) {
                    builder.append(text[i])
                    i++
                }
                hasGlyph = GlyphSupport.hasGlyph(checker.paint, builder.toString())
            }
            // Bit 4 is kept and the low two bits are replaced; for example flags 4 with a glyph
            // found becomes 6, and flags 0 with none becomes 1.
            val otherBits = metadata.flags and 4
            metadata.flags = if (hasGlyph) otherBits or 2 else otherBits or 1
        }
        return (metadata.flags and 3) == 2
    }

    /**
     * Copies the widget's behaviors and size into the shared Measure, lets the measurer fill in
     * the measured values, writes them back to the widget and returns whether the measurer asked
     * for a solver pass.
     */
    fun measureChild(elementIndex: Int, widget: Widget, measurer: Measurer): Boolean {
        val behaviors = widget.dimensionBehaviors
        val horizontalBehavior = behaviors[0]
        val spec = holder as Measure
        spec.horizontalBehavior = horizontalBehavior
        spec.verticalBehavior = behaviors[1]
        spec.horizontalDimension = widget.getWidth()
        spec.verticalDimension = widget.getHeight()
        // Reset before measuring so a true value left from the previous child is not returned for
        // this one.
        spec.measuredNeedsSolverPass = false
        spec.measureStrategy = elementIndex
        val horizontalMatch = spec.horizontalBehavior == 3
        val verticalMatch = spec.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.matchConstraintDefaults
        // A dimension with behavior 3, a positive ratio and match default 4 is passed as behavior
        // 1; for example horizontal 3, ratio 1.5 and matchDefaults[0] 4 send horizontalBehavior 1
        // to the measurer.
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            spec.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            spec.verticalBehavior = 1
        }
        measurer.measure(widget, spec)
        widget.setWidth(spec.measuredWidth)
        widget.setHeight(spec.measuredHeight)
        widget.hasBaseline = spec.measuredHasBaseline
        widget.setBaselineDistance(spec.measuredBaseline)
        // measureStrategy carries elementIndex only for the length of the measure call.
        spec.measureStrategy = 0
        return spec.measuredNeedsSolverPass
    }

    /**
     * Does nothing when the root TreeNode has no host.
     */
    fun cancelPending() {
        (holder as TreeNode).host?.flush()
    }

    /**
     * Rebuilds the list of children that have behavior 3 on either axis; it is cleared first so
     * repeated calls do not pile up entries, and the graph is marked dirty afterward.
     */
    fun collectEdges(container: WidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val matched = state as ArrayList<Any?>
        matched.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as Widget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                matched.add(widget)
            }
        }
        container.graph.dirty = true
    }

    /**
     * Saves the current top on the stack and makes value the new top; for example with cache A,
     * push(B) leaves stack [A] and cache B, and a later pop restores A.
     */
    fun push(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (state as ArrayList<Any?>).add(cache)
        cache = value
    }

    fun pop() {
        @Suppress("UNCHECKED_CAST")
        val stack = state as ArrayList<Any?>
        // Popping with no saved top reports through Errors.fail and then throws.
        if (stack.isEmpty()) {
            Errors.fail("empty stack")
            throw NullPointerException()
        }
        cache = stack.removeAt(stack.size - 1)
    }

    fun setCompatInfo(info: CompatInfo?) {
        (cache as DrawScopeState).params.compatInfo = info
    }

    fun setFontMetrics(info: RectInfo?) {
        (cache as DrawScopeState).params.rectInfo = info
    }

    fun setDelegate(delegate: InputConnectionBuilder?) {
        state = delegate
    }

    fun setBounds(bounds: Bounds?) {
        (cache as DrawScopeState).params.bounds = bounds
    }

    fun setTimestamp(value: Long) {
        (cache as DrawScopeState).params.timestamp = value
    }

    /**
     * The minimums are zero while the new width and height are set, then restored, with a negative
     * minimum stored as 0 (for example -5 becomes 0); the root container in cache is then laid out
     * for the given pass, which need not be the widget passed in.
     */
    fun layoutChild(widget: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = widget.minWidth
        val minHeight = widget.minHeight
        widget.minWidth = 0
        widget.minHeight = 0
        widget.setWidth(width)
        widget.setHeight(height)
        if (minWidth < 0) {
            widget.minWidth = 0
        } else {
            widget.minWidth = minWidth
        }
        if (minHeight < 0) {
            widget.minHeight = 0
        } else {
            widget.minHeight = minHeight
        }
        val root = cache as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Walks the nodes from the root, reusing existing children that hold the same ModifierNode
     * until the first miss; after that every remaining node becomes a new PointerNode under the
     * previous one. For example, with root→A→B and nodes [A, C, D], A is reused, C is added under
     * A and D under C. Every node on the path, reused or new, is recorded under pointerId in the
     * map.
     */
    fun addHitPath(pointerId: Long, nodes: List<*>, prune: Boolean) {
        val root = state as NodeParent
        val pointerNodes = cache as LongObjectMap
        // Empty the pointer map while keeping its storage.
        pointerNodes.entryCount = 0
        val metadata = pointerNodes.metadata
        if (metadata !== ScatterMaps.EMPTY_METADATA) {
            ArrayUtils.fillDefault(metadata)
            val groups = pointerNodes.metadata
            val capacity = pointerNodes.capacity
            val index = capacity shr 3
            val word = groups[index]
            val mask = 255L shl ((capacity and 7) shl 3)
            groups[index] = (word and mask.inv()) or mask
        }
        ArrayUtils.fill(pointerNodes.values, null, 0, pointerNodes.capacity)
        // With entryCount now 0, the growth limit is reset to the full load allowed for the
        // current capacity.
        pointerNodes.growthLimit = ScatterMaps.maxLoad(pointerNodes.capacity) - pointerNodes.entryCount
        val size = nodes.size
        var parent: NodeParent = root
        var merging = true
        for (i in 0 until size) {
            val modifierNode = nodes[i] as ModifierNode
            var child: PointerNode? = null
            // merging stays true only while each step finds an existing child, so one miss makes
            // every later node new even if a matching child exists deeper.
            if (merging) {
                val children = parent.children
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val candidate = content[index] as PointerNode
                        if (candidate.modifierNode == modifierNode) {
                            child = candidate
                            break
                        }
                        index++
                    } while (index < childCount)
                }
                if (child != null) {
                    // A reused child is marked as hit and gains this pointer id.
                    child.isIn = true
                    child.pointerIds.add(pointerId)
                    var list = pointerNodes.get(pointerId)
                    if (list == null) {
                        val created = ObjectList(null)
                        list = created
                        pointerNodes.set(pointerId, created)
                    }
                    (list as ObjectList).add(child)
                } else {
                    merging = false
                }
            }
            if (child == null) {
                child = PointerNode(modifierNode)
                child.pointerIds.add(pointerId)
                var list = pointerNodes.get(pointerId)
                if (list == null) {
                    val created = ObjectList(null)
                    list = created
                    pointerNodes.set(pointerId, created)
                }
                (list as ObjectList).add(child)
                parent.children.add(child)
            }
            // The next node is searched for, or created, under this child.
            parent = child
        }
        // When prune is set, each pointer id in the map is offered with its node list to every
        // root child through removeInvalidPointerIds.
        if (prune) {
            // Visit every occupied slot of the pointer map.
            val keys = pointerNodes.keys
            val values = pointerNodes.values
            val groups = pointerNodes.metadata
            val lastIndex = groups.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var word = groups[group]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val groupSize = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slotInGroup in 0 until groupSize) {
                            if ((word and 0xffL) < 128L) {
                                val slot = (group shl 3) + slotInGroup
                                val id = keys[slot]
                                val list = values[slot] as ObjectList
                                val children = root.children
                                val childCount = children.size
                                if (childCount > 0) {
                                    val content = children.content
                                    var index = 0
                                    do {
                                        (content[index] as PointerNode).removeInvalidPointerIds(id, list)
                                        index++
                                    } while (index < childCount)
                                }
                            }
                            word = word shr 8
                        }
                        if (groupSize != 8) {
                            // A group shorter than 8 slots is the last one, so the walk ends
                            // there.
                            return
                        }
                    }
                    if (group == lastIndex) {
                        return
                    }
                    group++
                }
            }
        }
    }

    /**
     * Drops all saved tops, makes the root the current top again and removes the root's children,
     * returning the kind 0 stack to its starting state.
     */
    fun clear() {
        (state as ArrayList<*>).clear()
        cache = holder as TreeNode
        (holder as TreeNode).clearChildren()
    }

    /**
     * Returns false without dispatching when buildCache reports nothing to deliver; otherwise
     * every root child gets the first pass, then every root child gets the second pass, hits are
     * cleaned up, and the result is true if any child in either pass returned true.
     */
    fun dispatchChanges(event: PointerEventData, isInBounds: Boolean): Boolean {
        val root = state as NodeParent
        val cached = root.buildCache(event.changes as LongList, holder as Coordinates, event, isInBounds)
        if (!cached) {
            return false
        }
        val children = root.children
        val count = children.size
        var firstPass = false
        if (count > 0) {
            val content = children.content
            var index = 0
            do {
                // The call sits left of || so no child is skipped once an earlier one has returned
                // true.
                firstPass = (content[index] as PointerNode).dispatchFirstPass(event, isInBounds) || firstPass
            } while (++index < count)
        }
        // The child count is read again because the first pass may change the children.
        val secondCount = children.size
        var secondPass = false
        if (secondCount > 0) {
            val content = children.content
            var index = 0
            do {
                secondPass = (content[index] as PointerNode).dispatchSecondPass(event) || secondPass
            } while (++index < secondCount)
        }
        root.cleanUpHits(event)
        return secondPass || firstPass
    }

    /**
     * Takes the list for the key out of the map, removes this registered listener, and puts the
     * list back only if it still has entries, so no empty list is left under the key.
     */
    fun removeListener() {
        val registry = holder as ListenerRegistry
        @Suppress("UNCHECKED_CAST")
        val listeners = registry.listeners as MutableMap<Any?, Any?>
        val key = state as String
        @Suppress("UNCHECKED_CAST")
        val list = listeners.remove(key) as MutableList<Any?>?
        list?.remove(cache as RegisteredListener)
        if (list != null && !list.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            (registry.listeners as MutableMap<Any?, Any?>).put(key, list)
        }
    }

    /**
     * Runs the previously stored runnable, if any, before creating the next one; the new runnable
     * is posted at the front of the Handler's queue and kept in cache so the following call can
     * run it first.
     */
    fun postDispatch(event: androidx.lifecycle.o_2) {
        val last = cache as androidx.lifecycle.i0_2?
        last?.run()
        val runnable = androidx.lifecycle.i0_2(holder as androidx.lifecycle.B_2, event)
        cache = runnable
        (state as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Scans text from start to end through the emoji trie and passes each match to
     * callback.handleEmoji as a range from current to index; it stops at end, after maxEmojiCount
     * handled matches, or once the callback returns false, and then returns callback.getResult().
     */
    fun process(
        text: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: ProcessCallback
    ): Any? {
        // Each call starts a fresh state machine at the trie root.
        val machine = ProcessorStateMachine((state as MetadataRepo).rootNode as TrieNode)
        var codePoint = Character.codePointAt(text, start)
        var emojiCount = 0
        var proceed = true
        var current = start
        var index = start
        while (index < end && emojiCount < maxEmojiCount && proceed) {
            val children: SparseArray<*>? = machine.currentNode.children
            val next: TrieNode? = if (children == null) null else children.get(codePoint) as TrieNode?
            // 1: no match, restart after the current code point; 2: keep reading; 3: emoji found
            val action: Int
            // State 2 means a match is in progress; otherwise the code point can only start a new
            // match.
            if (machine.state != 2) {
                if (next == null) {
                    machine.reset()
                    action = 1
                } else {
                    machine.state = 2
                    machine.currentNode = next
                    machine.currentDepth = 1
                    action = 2
                }
            } else if (next != null) {
                machine.currentNode = next
                machine.currentDepth++
                action = 2
            } else if (codePoint == 65038) {
                machine.reset()
                action = 1
            } else if (codePoint != 65039) {
                val node = machine.currentNode
                if (node.data != null) {
                    // A match only one code point deep is reported only if the machine says it is
                    // a single-codepoint emoji.
                    if (machine.currentDepth == 1) {
                        if (!machine.isSingleCodepointEmoji()) {
                            machine.reset()
                            action = 1
                        } else {
                            machine.flushNode = machine.currentNode
                            machine.reset()
                            action = 3
                        }
                    } else {
                        machine.flushNode = node
                        machine.reset()
                        action = 3
                    }
                } else {
                    machine.reset()
                    action = 1
                }
            } else {
                action = 2
            }
            machine.lastCodepoint = codePoint
            // After an emoji is found, index is not advanced, so the code point that ended the
            // match is read again as the start of the next attempt.
            if (action != 1) {
                if (action == 2) {
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(text, index)
                    }
                    continue
                }
                if (action != 3) {
                    continue
                }
                // A match is handled and counted when processAll is set or needsEmojiCheck returns
                // false; otherwise it is skipped and does not count toward maxEmojiCount.
                if (processAll || !needsEmojiCheck(text, current, index, machine.flushNode.data)) {
                    proceed = callback.handleEmoji(text, current, index, machine.flushNode.data)
                    emojiCount++
                }
            } else {
                // A failed attempt restarts one code point after where it began, not after where
                // it failed; for example an attempt from current 0 that failed after reading 3
                // chars restarts at 1 when the first code point is one char.
                index = Character.charCount(Character.codePointAt(text, current)) + current
                if (index < end) {
                    codePoint = Character.codePointAt(text, index)
                }
            }
            current = index
        }
        // A match still open when the loop ends, for example at the end of the text, is reported
        // under the same depth, limit and glyph rules; the callback's return value is ignored
        // here.
        if (machine.state == 2 && machine.currentNode.data != null &&
            (machine.currentDepth > 1 || machine.isSingleCodepointEmoji()) &&
            emojiCount < maxEmojiCount && proceed &&
            (processAll || !needsEmojiCheck(text, current, index, machine.currentNode.data))
        ) {
            callback.handleEmoji(text, current, index, machine.currentNode.data)
        }
        return callback.getResult()
    }

    companion object {
        @JvmStatic
        fun onNetworkChanged(observer: FlexibleHolder, network: Network, isOnline: Boolean) {
            val manager = observer.holder as ConnectivityManager
            val allNetworks = manager.allNetworks
            var anyOnline = false
            for (other in allNetworks) {
                val online: Boolean
                if (other == network) {
                    online = isOnline
                } else {
                    val networkCapabilities = manager.getNetworkCapabilities(other)
                    online = networkCapabilities != null &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            val callbacks = observer.state as OnlineStateHolder
            // Under the holder's lock, the state is updated only while its owner reference is
            // still set; otherwise the holder is released instead.
            synchronized(callbacks) {
                if (callbacks.ownerRef.get() != null) {
                    callbacks.isOnline = anyOnline
                } else {
                    callbacks.release()
                }
            }
        }

        @JvmStatic
        fun defaultOptions(): Options {
            val options = Options(0)
            options.mode = Mode.DEFAULT
            options.enabled = true
            return options
        }

        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forward: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        if (forward && spanStart == selectionStart || !forward && spanEnd == selectionStart ||
                            selectionStart > spanStart && selectionStart < spanEnd
                        ) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
