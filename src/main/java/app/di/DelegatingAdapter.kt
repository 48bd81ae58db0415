/*
 * Wraps one untyped `target` and implements map projection and UI settings, menu callbacks,
 * profile-install diagnostics, animation specs, message-schema lookup and listener callbacks by
 * casting `target` to the type each member needs and forwarding the call. The only state is
 * `target`, a public mutable field. A caller must set it to an object of the type the next member
 * expects, or that member's cast fails. The secondary constructor fills `target` with a
 * `FlingCalculator` built from the default scroll friction and the given density. The write
 * helpers at the end map each protobuf field type onto a `CodedOutputStream` call, or onto a call
 * of an `F1_2` target, applying zigzag or raw-bit conversion where the type needs it.
 */
package app.di

import android.graphics.Point
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationVector
import animation.Animations
import animation.FloatAnimationSpec
import animation.FloatSpec
import animation.VectorizedAnimationSpec
import animspec.UtcVersionInfo
import com.google.android.gms.internal.play_billing.E1_2
import com.google.android.gms.internal.play_billing.F1_2
import com.google.android.gms.internal.play_billing.O2_2
import com.google.android.gms.internal.play_billing.p2_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.y2_2
import com.google.android.gms.internal.play_billing.z2_2
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import com.google.protobuf.Schema
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import drawing.MostRecentGestureHolder
import fling.FlingCalculator
import fling.FlingDefaults
import geometry.OffsetValues
import geometry.SizeValues
import gesture.GestureHandlerSlot
import gesture.HandlerWaiter
import gmsapi.Callbacks
import gmsapi.ListenerInterface
import locationapi.LocationResultCallback
import locationservice.LocationServiceProxy
import locationservice.ParcelHelper
import locationservice.ServiceInterface
import locationservice.TaskResultCallback
import mapapi.MapProjectionHolder
import mapapi.MapUiSettings
import mapconvert.toCameraOptions
import mapconvert.toLatLng
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import menu.Request
import menu.SubMenuRequest
import menuhost.MenuProviderEntry
import menuwidget.ToolbarMenuItemClickListener
import profileinstall.DiagnosticsCallback
import profileinstall.ProfileInstallerLogs
import sizes.SizeBuilder
import state.StateHolder
import app.tasks.TaskCompleter
import units.Density
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

/** Forwards map, menu, animation, serialization and location calls to [target]; each member expects its own target type. */
class DelegatingAdapter @JvmOverloads constructor(
    @JvmField var target: Any? = null,
) : MapProjectionHolder,
    MapUiSettings,
    DiagnosticsCallback,
    p2_2,
    MenuPresenterCallback,
    MenuBuilderCallback,
    Callbacks,
    ListenerInterface,
    VectorizedAnimationSpec,
    Animations {

    /**
     * Only the fling path fits this instance: `target` holds a `FlingCalculator`, so every other
     * member fails its cast until `target` is reassigned.
     */
    constructor(density: Density) : this(FlingCalculator(FlingDefaults.scrollFriction, density))

    /**
     * Installs a new handler in the `GestureHandlerSlot` held by `target`, then releases everyone
     * waiting on that slot.
     */
    fun replaceHandler(handler: MostRecentGestureHolder?) {
        val slot = target as GestureHandlerSlot
        // The handler is stored before any waiter resumes, so a resumed waiter already sees the
        // new handler.
        slot.handler = handler
        val iterator = slot.waiters.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as HandlerWaiter).resume()
        }
        // The list is cleared only after the loop, so each waiter present at the start is resumed
        // exactly once and the slot starts empty for the next wait.
        slot.waiters.clear()
        slot.pending = null
    }

    /**
     * The nullable cast makes a null `target` report true; a non-null `target` of another type
     * fails the cast instead of returning false.
     */
    val isNullTarget: Boolean
        get() = (target as StateHolder?) == null
    /**
     * Sends the `LocationSettingsRequest` held in `target` to the location service, with a binder
     * that completes `callback` when the service answers.
     */
    override fun accept(type: Any?, callback: Any?) {
        val cb = callback as TaskCompleter
        val client = type as ServiceInterface
        val req = target as LocationSettingsRequest
        val service = client.service as LocationServiceProxy
        val listener = TaskResultCallback(cb)
        // Parcel contents are read back in the order they were written, so the request, the
        // listener binder and the null string must keep this order.
        val parcel = service.k()
        ParcelHelper.writeTypedObject(parcel, req)
        parcel.writeStrongBinder(listener)
        parcel.writeString(null)
        // The second argument selects the service operation; it must match the transaction the
        // receiving side expects for this parcel layout.
        service.n(parcel, 63)
    }
    /**
     * With no `MenuBuilderCallback` set on the `ActionMenuView`, the mode change is dropped.
     */
    override fun onMenuModeChange(request: Request?) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(request)
        }
    }
    /**
     * Returns false without side effects when asked to open the presenter's own `mMenu` (an
     * identity check, not equality).
     */
    override fun onOpenSubMenu(request: Request?): Boolean {
        val holder = target as ActionMenuPresenter
        val menu = holder.mMenu
        if (request === menu) return false
        // The opened item's id is recorded before delegating, so it is kept even when no callback
        // exists and false is returned. Any request that is not `mMenu` must be a `SubMenuRequest`
        // or this cast fails.
        holder.mOpenSubMenuId = (request as SubMenuRequest).item.id
        val callback = holder.mCallback
        return if (callback != null) callback.onOpenSubMenu(request) else false
    }
    override fun onCloseMenu(request: Request?, allMenusAreClosing: Boolean) {
        // Closing a submenu closes its whole menu tree through the parent's root, before the
        // presenter's callback hears about it.
        if (request is SubMenuRequest) {
            request.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as ActionMenuPresenter).mCallback
        if (callback != null) {
            callback.onCloseMenu(request, allMenusAreClosing)
        }
    }
    /**
     * Returns true when a menu provider or the toolbar's click listener handles the item; with no
     * listener on the `ActionMenuView`, nothing is consulted and the result is false.
     */
    override fun onMenuItemSelected(request: Request?, item: MenuItem?): Boolean {
        val listener = (target as ActionMenuView).mOnMenuItemClickListener
        var handled = false
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuItemClickListener).toolbar
            // Menu providers see the item first, then the toolbar's own click listener.
            var consumedByProvider = false
            // A `CopyOnWriteArrayList` iterator walks a snapshot, so providers added or removed
            // while an item is being handled do not disturb this loop.
            val iterator = (toolbar.mMenuHostHelper.menuProviders as CopyOnWriteArrayList<*>).iterator()
            while (iterator.hasNext()) {
                // Providers are asked in list order and the first one returning true stops the
                // loop; the later ones never see the item.
                if ((iterator.next() as MenuProviderEntry).provider.selectItem(item)) {
                    consumedByProvider = true
                    break
                }
            }
            val clickHandled = if (consumedByProvider) {
                true
            } else {
                val clickListener = toolbar.mOnMenuItemClickListener
                // A missing toolbar listener counts as not handled.
                clickListener?.onMenuItemClick(item) ?: false
            }
            if (clickHandled) {
                handled = true
            }
        }
        return handled
    }
    override fun onResultReceived(status: Int, callback: Serializable?) {
        // The result is logged first, then `status` becomes the receiver's result code unchanged.
        ProfileInstallerLogs.logcat.onResultReceived(status, callback)
        (target as ProfileInstallReceiver).setResultCode(status)
    }
    override fun onDiagnosticReceived() {
        ProfileInstallerLogs.logcat.onDiagnosticReceived()
    }
    /**
     * Builds the four screen-corner coordinates and a bounding box for what the camera shows.
     */
    override val visibleRegion: VisibleRegion
        get() {
            val map = target as MapboxMap
            val size = map.getSize()
            // Screen y grows downward, so (0, height) is the bottom-left corner. On a 1080×1920
            // map the list is (0,1920), (1080,1920), (0,0), (1080,0): near-left, near-right,
            // far-left, far-right.
            val corners = map.coordinatesForPixels(
                listOf(
                    ScreenCoordinate(0.0, size.getHeight().toDouble()),
                    ScreenCoordinate(size.getWidth().toDouble(), size.getHeight().toDouble()),
                    ScreenCoordinate(0.0, 0.0),
                    ScreenCoordinate(size.getWidth().toDouble(), 0.0),
                ),
            )
            // Destructuring relies on the list order above and needs at least four returned
            // coordinates.
            val (nearLeft, nearRight, farLeft, farRight) = corners.map { it.toLatLng() }
            // The bounds come from the camera's unwrapped coordinate bounds, not from the four
            // corners, so they can differ from the box the corners span.
            val cameraBounds = map.coordinateBoundsForCameraUnwrapped(map.cameraState.toCameraOptions())
            val bounds = LatLngBounds.Builder().apply {
                include(cameraBounds.getSouthwest().toLatLng())
                include(cameraBounds.getNortheast().toLatLng())
            }.build()
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
        }
    /**
     * Integer pixel margins are stored as floats on the compass settings; the attribution and logo
     * setters below follow the same pattern.
     */
    override fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val settings = (target as MapView).compass
        settings.marginLeft = left.toFloat()
        settings.marginTop = top.toFloat()
        settings.marginRight = right.toFloat()
        settings.marginBottom = bottom.toFloat()
    }
    override fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val settings = (target as MapView).attribution
        settings.marginLeft = left.toFloat()
        settings.marginTop = top.toFloat()
        settings.marginRight = right.toFloat()
        settings.marginBottom = bottom.toFloat()
    }
    override fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val settings = (target as MapView).logo
        settings.marginLeft = left.toFloat()
        settings.marginTop = top.toFloat()
        settings.marginRight = right.toFloat()
        settings.marginBottom = bottom.toFloat()
    }
    /**
     * Clears every flag that the scroll, zoom, tilt and rotate properties below control, so each
     * of those getters reads false afterwards.
     */
    override fun disableAllGestures() {
        val settings = (target as MapView).gestures
        settings.doubleTapToZoomInEnabled = false
        settings.doubleTouchToZoomOutEnabled = false
        settings.pinchToZoomEnabled = false
        settings.quickZoomEnabled = false
        settings.pitchEnabled = false
        settings.rotateEnabled = false
        settings.scrollEnabled = false
    }
    override fun disableCompass() {
        (target as MapView).compass.enabled = false
    }
    override fun fromScreenLocation(point: Point): LatLng {
        // Integer pixel positions become double screen coordinates before projection.
        val coordinate = ScreenCoordinate(point.x.toDouble(), point.y.toDouble())
        return (target as MapboxMap).coordinateForPixel(coordinate).toLatLng()
    }
    fun translateBy(dx: Float, dy: Float) {
        (target as MostRecentGestureHolder).canvas().translate(dx, dy)
    }
    /**
     * Shrinks the holder's size by the inset and shifts drawing by (`w`, `h`). For example, a
     * 100×50 size with `w`=10, `h`=5, `offsetX`=20 and `offsetY`=5 gives 70×40.
     */
    fun resizeWithOffset(w: Float, h: Float, offsetX: Float, offsetY: Float) {
        val holder = target as MostRecentGestureHolder
        val canvas = holder.canvas()
        val newSize = SizeBuilder.packSize(
            SizeValues.width(holder.size()) - (offsetX + w),
            SizeValues.height(holder.size()) - (offsetY + h),
        )
        // If either dimension would be negative, this throws before the size or the canvas is
        // touched, so nothing is left half-applied.
        if (!(SizeValues.width(newSize) >= 0.0f && SizeValues.height(newSize) >= 0.0f)) {
            O2_2.W("Width and height must be greater than or equal to zero")
            throw NullPointerException()
        }
        holder.setSize(newSize)
        // The translation is applied only after the new size is stored.
        canvas.translate(w, h)
    }
    /**
     * Scales about `pivot` by moving the origin there, scaling and moving back, so x maps to p +
     * s·(x − p). With pivot x=10 and `sx`=2, x=10 stays at 10 and x=11 goes to 12.
     */
    fun transformAroundPivot(sx: Float, sy: Float, pivot: Long) {
        val canvas = (target as MostRecentGestureHolder).canvas()
        canvas.translate(OffsetValues.x(pivot), OffsetValues.y(pivot))
        canvas.scale(sx, sy)
        canvas.translate(-OffsetValues.x(pivot), -OffsetValues.y(pivot))
    }
    /**
     * Notifies detachment and clears any running animation on the child before removing it; when
     * `getChildAt` returns null, only the removal runs.
     */
    fun removeChildAt(index: Int) {
        val recyclerView = target as RecyclerView
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            recyclerView.dispatchChildDetached(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }
    override var isScrollGesturesEnabled: Boolean
        get() = (target as MapView).gestures.scrollEnabled
        set(enabled) {
            (target as MapView).gestures.scrollEnabled = enabled
        }
    /**
     * The getter reads only pinch-to-zoom while the setter writes four zoom flags, so the getter
     * reflects the others only when all four were set together.
     */
    override var isZoomGesturesEnabled: Boolean
        get() = (target as MapView).gestures.pinchToZoomEnabled
        set(enabled) {
            val settings = (target as MapView).gestures
            settings.doubleTapToZoomInEnabled = enabled
            settings.doubleTouchToZoomOutEnabled = enabled
            settings.pinchToZoomEnabled = enabled
            settings.quickZoomEnabled = enabled
        }
    override var isTiltGesturesEnabled: Boolean
        get() = (target as MapView).gestures.pitchEnabled
        set(enabled) {
            (target as MapView).gestures.pitchEnabled = enabled
        }
    override var isRotateGesturesEnabled: Boolean
        get() = (target as MapView).gestures.rotateEnabled
        set(enabled) {
            (target as MapView).gestures.rotateEnabled = enabled
        }
    /**
     * The four spec methods and `isInfinite` forward unchanged to the `UtcVersionInfo` held in
     * `target`.
     */
    override fun getValueFromNanos(l: Long, f: AnimationVector, s: AnimationVector, w: AnimationVector): AnimationVector {
        return (target as UtcVersionInfo).getValueFromNanos(l, f, s, w)
    }
    override fun getEndVelocity(f: AnimationVector, s: AnimationVector, w: AnimationVector): AnimationVector {
        return (target as UtcVersionInfo).getEndVelocity(f, s, w)
    }
    override fun getDurationNanos(f: AnimationVector, s: AnimationVector, w: AnimationVector): Long {
        return (target as UtcVersionInfo).getDurationNanos(f, s, w)
    }
    override fun getVelocityFromNanos(l: Long, f: AnimationVector, s: AnimationVector, w: AnimationVector): AnimationVector {
        return (target as UtcVersionInfo).getVelocityFromNanos(l, f, s, w)
    }
    override val isInfinite: Boolean
        get() = (target as UtcVersionInfo).isInfinite
    /**
     * `index` is ignored: every index returns the same `target`, cast to `FloatSpec`.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return target as FloatSpec
    }
    /**
     * This and the next three overrides have empty bodies; calls succeed and change nothing.
     */
    override fun disableZoomControls() {
    }
    override fun onNotifyListenerFailed() {
    }
    override fun disableMapToolbar() {
    }
    override fun disableIndoorLevelPicker() {
    }
    /**
     * Delivers the `LocationResult` held in `target` to the given callback; `listener` must be a
     * `LocationResultCallback`.
     */
    override fun notifyListener(listener: Any?) {
        (listener as LocationResultCallback).onLocationResult(target as LocationResult)
    }
    /**
     * `target` must be an array with at least two factories. They are tried in index order, and
     * the first that supports the type builds its schema.
     */
    override fun c(messageType: Class<*>?): y2_2 {
        for (i in 0 until 2) {
            val factory = (target as Array<p2_2>)[i]
            if (factory.d(messageType)) {
                return factory.c(messageType)
            }
        }
        throw UnsupportedOperationException("No factory is available for message type: " + messageType!!.name)
    }
    /**
     * True when either of the first two factories supports the type; matches the lookup order of
     * `c`.
     */
    override fun d(messageType: Class<*>?): Boolean {
        for (i in 0 until 2) {
            if ((target as Array<p2_2>)[i].d(messageType)) {
                return true
            }
        }
        return false
    }

    fun writeBool(fieldNumber: Int, value: Boolean) {
        (target as CodedOutputStream).writeBool(fieldNumber, value)
    }

    fun writeBytes(fieldNumber: Int, value: ByteString) {
        (target as CodedOutputStream).writeBytes(fieldNumber, value)
    }

    /**
     * The 64-bit and floating-point writers take the value before the field number, unlike the
     * 32-bit ones. Doubles go through the same call as `writeFixed64`, as their raw IEEE bits.
     */
    fun writeDouble(value: Double, fieldNumber: Int) {
        val output = target as CodedOutputStream
        output.E(value.toRawBits(), fieldNumber)
    }

    /**
     * Enums are written exactly like `writeInt32`.
     */
    fun writeEnum(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeInt32(fieldNumber, value)
    }

    fun writeFixed32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    fun writeFixed64(value: Long, fieldNumber: Int) {
        (target as CodedOutputStream).E(value, fieldNumber)
    }

    /**
     * Floats go through `writeFixed32` as their raw IEEE bits, so the field is always four bytes.
     */
    fun writeFloat(value: Float, fieldNumber: Int) {
        val output = target as CodedOutputStream
        output.writeFixed32(fieldNumber, value.toRawBits())
    }

    /**
     * Group wire types 3 and 4 bracket the body; the body is written between them, with no length
     * prefix.
     */
    fun writeGroup(fieldNumber: Int, value: Any?, schema: Schema<Any>) {
        val message = value as MessageLite
        val output = target as CodedOutputStream
        output.writeTag(fieldNumber, 3)
        schema.writeTo(message, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    fun writeInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeInt32(fieldNumber, value)
    }

    /**
     * `writeInt64`, `writeUInt64` and `writeSInt64` all use this same call; only the sign-mapping
     * step differs.
     */
    fun writeInt64(value: Long, fieldNumber: Int) {
        (target as CodedOutputStream).P(value, fieldNumber)
    }

    fun writeMessage(fieldNumber: Int, value: Any?, schema: Schema<Any>) {
        (target as CodedOutputStream).writeMessage(fieldNumber, value as MessageLite, schema)
    }

    /**
     * Signed fixed 32-bit values are written exactly like `writeFixed32`.
     */
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    /**
     * Signed fixed 64-bit values are written exactly like `writeFixed64`.
     */
    fun writeSFixed64(value: Long, fieldNumber: Int) {
        (target as CodedOutputStream).E(value, fieldNumber)
    }

    // Zigzag encoding
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeUInt32(fieldNumber, (value shr 31) xor (value shl 1))
    }

    // Zigzag encoding
    fun writeSInt64(value: Long, fieldNumber: Int) {
        (target as CodedOutputStream).P((value shr 63) xor (value shl 1), fieldNumber)
    }

    /**
     * For `writeSInt32` the mapping sends -1 to 1, 1 to 2 and -2 to 3: for -1, (-1 shr 31) is all
     * ones, (-1 shl 1) is -2, and their xor is 1.
     */
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeUInt32(fieldNumber, value)
    }

    /**
     * For `writeSInt64`, -2 becomes 3: (-2 shr 63) is -1, (-2 shl 1) is -4, and -1 xor -4 is 3.
     */
    fun writeUInt64(value: Long, fieldNumber: Int) {
        (target as CodedOutputStream).P(value, fieldNumber)
    }

    // Zigzag encoding
    fun writeBillingSInt32(fieldNumber: Int, value: Int) {
        (target as F1_2).r(fieldNumber, (value shr 31) xor (value + value))
    }

    // Zigzag encoding
    fun writeBillingSInt64(value: Long, fieldNumber: Int) {
        (target as F1_2).t((value shr 63) xor (value + value), fieldNumber)
    }

    /**
     * Writes one entry per element under the same field number, in list order; an empty list
     * writes nothing, and a non-String element fails the cast partway, after earlier entries are
     * written.
     */
    fun writeBillingStringList(list: List<*>, fieldNumber: Int) {
        for (i in 0 until list.size) {
            val s = list[i] as String
            (target as F1_2).p(fieldNumber, s)
        }
    }

    /**
     * The billing writers mirror the `CodedOutputStream` ones on an `F1_2` target. In
     * `writeBillingSInt32`, `value + value` equals `value shl 1` because Int addition wraps.
     */
    fun writeBillingUInt32(fieldNumber: Int, value: Int) {
        (target as F1_2).r(fieldNumber, value)
    }

    fun writeBillingInt64(value: Long, fieldNumber: Int) {
        (target as F1_2).t(value, fieldNumber)
    }

    fun writeBillingBool(fieldNumber: Int, value: Boolean) {
        (target as F1_2).h(fieldNumber, value)
    }

    fun writeBillingBytes(fieldNumber: Int, value: E1_2) {
        (target as F1_2).i(fieldNumber, value)
    }

    /**
     * Same per-element rule as the string list, for `E1_2` values.
     */
    fun writeBillingBytesList(list: List<*>, fieldNumber: Int) {
        for (i in 0 until list.size) {
            val bytes = list[i] as E1_2
            (target as F1_2).i(fieldNumber, bytes)
        }
    }

    /**
     * Doubles share the fixed 64-bit call, as raw bits.
     */
    fun writeBillingDouble(value: Double, fieldNumber: Int) {
        (target as F1_2).l(value.toRawBits(), fieldNumber)
    }

    /**
     * Int32 and enum values share this call.
     */
    fun writeBillingInt32(fieldNumber: Int, value: Int) {
        (target as F1_2).n(fieldNumber, value)
    }

    fun writeBillingFixed32(fieldNumber: Int, value: Int) {
        (target as F1_2).j(fieldNumber, value)
    }

    fun writeBillingFixed64(value: Long, fieldNumber: Int) {
        (target as F1_2).l(value, fieldNumber)
    }

    /**
     * Floats share the fixed 32-bit call, as raw bits.
     */
    fun writeBillingFloat(value: Float, fieldNumber: Int) {
        (target as F1_2).j(fieldNumber, value.toRawBits())
    }

    /**
     * Uses the same start-group (3) and end-group (4) tags as `writeGroup`, around the
     * schema-written body.
     */
    fun writeBillingGroup(fieldNumber: Int, value: Any?, schema: z2_2) {
        val message = value as t1_2
        val output = target as F1_2
        output.q(fieldNumber, 3)
        schema.e(message, output.a)
        output.q(fieldNumber, 4)
    }

    fun writeBillingEnum(fieldNumber: Int, value: Int) {
        (target as F1_2).n(fieldNumber, value)
    }

    fun writeBillingUInt64(value: Long, fieldNumber: Int) {
        (target as F1_2).t(value, fieldNumber)
    }

    // Length-delimited: tag, then the message size, then the message.
    fun writeBillingMessage(fieldNumber: Int, value: Any?, schema: z2_2) {
        val message = value as t1_2
        val output = target as F1_2
        // The tag is the field number shifted left three bits with wire type 2; field 5 gives 5·8
        // + 2 = 42.
        output.s((fieldNumber shl 3) or 2)
        output.s(message.b(schema))
        schema.e(message, output.a)
    }

    /**
     * Signed fixed values share the unsigned fixed calls, 32-bit here and 64-bit below.
     */
    fun writeBillingSFixed32(fieldNumber: Int, value: Int) {
        (target as F1_2).j(fieldNumber, value)
    }

    fun writeBillingSFixed64(value: Long, fieldNumber: Int) {
        (target as F1_2).l(value, fieldNumber)
    }
}
