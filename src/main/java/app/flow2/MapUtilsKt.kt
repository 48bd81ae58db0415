/*
 * Converts coordinates between latitude/longitude and Web Mercator world pixels or tiles, packs
 * pairs of numbers into Longs, and turns callback-based location and map APIs into suspending
 * calls. It also normalizes host names, parsing IPv6 literals into 16 bytes and printing them back
 * in compressed form. Smaller helpers cover Compose savers, change-list arguments, array splicing
 * and view-tree owner tags. The functions keep no state of their own; the lifecycle helper works
 * on the scope slot that the Lifecycle itself holds. The file-level suppression lets the code
 * reach library-internal members such as that slot, the change-list operation fields and
 * Result.Failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("MapUtilsKt")

package app.flow2

import android.content.Context
import android.location.Location
import android.os.Looper
import android.text.Spanned
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maps.LanmeRexView as MapController
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.location.LocationSource as LocationClient
import app.location.LocationUnavailableException
import app.location.LocationSource
import app.location.OnCanceledListener
import kotlin.coroutines.resumeWithException
import app.location.LocationKey as LocationUpdateCallback
import app.location.LocationUpdateRequest
import okhttp3.internal.parseHexDigit
import okio.Buffer
import app.geometry.PointInt

/**
 * Any type that is neither Sp nor Em, such as Unspecified, maps to 2.
 */
internal fun unitTypeOf(size: TextUnit): Int {
    return when (size.type) {
        TextUnitType.Sp -> 0
        TextUnitType.Em -> 1
        else -> 2
    }
}

/**
 * Starting at -1 lets a span that begins at index 0 count. When no span of the type has a boundary
 * before the end, the call returns the limit and the result is false, so an empty text gives
 * false.
 */
internal fun hasSpanOfType(sp: Spanned, type: Class<*>): Boolean {
    return sp.nextSpanTransition(-1, sp.length, type) != sp.length
}

/**
 * Reads the 5 bits that start at bit shift. For example, 864 (0b1101100000) with shift 5 gives
 * 0b11011 = 27.
 */
internal fun extractLowFiveBits(value: Int, shift: Int): Int = (value shr shift) and 0x1F

/**
 * For example, 0x3E0 with shift 5 gives 31.
 */
internal fun extractFiveBitsShifted(value: Int, shift: Int): Int = (value shr shift) and 0x1F

/**
 * True when bits 32 through 39 are all zero; the low 32 bits and bits 40 and up are ignored. For
 * example, 1L shl 32 gives false and 1L shl 40 gives true.
 */
internal fun hasNoHighBits(value: Long): Boolean = (value and 0xFF00000000L) == 0L

/**
 * Rejects NaN or infinite coordinates but does not check that they lie within ±90 / ±180.
 */
internal fun Location.isValidLocation(): Boolean = !latitude.isInfinite() && !latitude.isNaN() && !longitude.isInfinite() && !longitude.isNaN()

/**
 * Returns Web Mercator world-pixel coordinates with 256-pixel tiles, with x growing east and y
 * growing south. For example, LatLng(0, 0) at zoom 0 gives (128, 128).
 */
internal fun latLngToPixelTile(zoomLevel: Int, latLng: LatLng): PointInt {
    // Clamps to the latitude where the Mercator square ends. At ±90 the log term below would
    // divide by zero.
    val y: Double = latLng.latitude.coerceIn(-85.05112878, 85.05112878)
    val x: Double = latLng.longitude.coerceIn(-180.0, 180.0)
    // Normalized y runs from 0 at the north edge through 0.5 at the equator to 1 at the south
    // edge.
    val sinLatInv: Double = 0.5 - (ln((1.0 + sin((y * Math.PI) / 180.0)) / (1.0 - sin((y * Math.PI) / 180.0))) / (4.0 * Math.PI))
    // World size is 256 × 2^zoom, for example 2048 at zoom 3. The Int stays positive only up to
    // zoom 22.
    val scale: Double = (256 shl zoomLevel).toDouble()
    val includeEnd: Int = (((x + 180.0) / 360.0) * scale).roundToInt()
    // Clamping keeps longitude 180 on the last pixel: at zoom 1 the value 512 becomes 511.
    val boundsMax: Int = (256 shl zoomLevel) - 1
    val i: Int = includeEnd.coerceIn(0, boundsMax)
    val j: Int = (sinLatInv * scale).roundToInt().coerceIn(0, boundsMax)
    return PointInt(i, j)
}

/**
 * Inverse Mercator for y given as a fraction of world height. y = 0 gives about 85.0511, y = 0.5
 * gives 0, and y = 1 gives about -85.0511.
 */
internal fun tileYToLatitude(y: Double): Double {
    return Math.toDegrees(atan(sinh(Math.PI - ((2.0 * Math.PI) * y))))
}

/**
 * The mask stops the sign extension of a negative float's bit pattern from overwriting the upper
 * word. For example, -1.0f has bits 0xBF800000, which become 0x00000000BF800000 before the OR.
 */
@Suppress(names = ["NOTHING_TO_INLINE"])
internal inline fun packFloatBits(value: Float, targetShifted: Long): Long {
    return targetShifted or (value.toBits().toLong() and 0xFFFFFFFFL)
}

/**
 * The value is narrowed to Float first, so digits beyond float precision are lost.
 */
@Suppress(names = ["NOTHING_TO_INLINE"])
internal inline fun floatToPackedLong(value: Double): Long = packFloatBits(value.toFloat(), 4294967296L)

/**
 * Ints above 2^24 in magnitude may round when converted to Float.
 */
@Suppress(names = ["NOTHING_TO_INLINE"])
internal inline fun intToPackedLong(value: Int): Long = packFloatBits(value.toFloat(), 4294967296L)

/**
 * The southwest corner uses the tile's bottom edge (y + 1) and left edge (x); the northeast corner
 * uses y and x + 1. For example, tile (0, 0) at zoom 1 spans latitude 0 to about 85.05 and
 * longitude -180 to 0.
 */
internal fun tileToLatLngBounds(x: Int, y: Int, zoomLevel: Int): LatLngBounds {
    return LatLngBounds(LatLng((tileYToLatitude((y + 1) / 2.0.pow(zoomLevel))), ((360.0 * (x / 2.0.pow(zoomLevel))) - 180.0)), LatLng(tileYToLatitude(y / 2.0.pow(zoomLevel)), ((360.0 * ((x + 1) / 2.0.pow(zoomLevel))) - 180.0)))
}

/**
 * Metres per pixel is the equator circumference scaled by cos(latitude), divided by the world
 * width in pixels. At latitude 0 and zoom 0 this is about 156543 m. A fractional zoom is allowed.
 */
internal fun groundResolutionAtLatitude(latitude: Double, zoomLevel: Double): Double {
    return cos(latitude.coerceIn(-85.05112878, 85.05112878) * Math.PI / 180.0) * 6.378137E6 * 2.0 * Math.PI / (2.0.pow(zoomLevel) * 256.0)
}

/**
 * The unchecked cast lets the list-typed restore serve as the Saver's restore of Any. It holds as
 * long as the restored values are the lists that save produced.
 */
@Suppress("UNCHECKED_CAST")
internal fun <Original, Saveable> createListSaver(
    save: SaverScope.(value: Original) -> List<Saveable>,
    restore: (list: List<Saveable>) -> Original?,
): Saver<Original, Any> {
    return Saver(
        save = { value -> save(value) },
        restore = restore as (Any) -> Original?,
    )
}

/**
 * X goes in the high 32 bits and Y in the low 32 bits, masked so that a negative Y does not fill
 * the high word. For example, (3.6, -1.2) rounds to (4, -1) and gives 0x00000004FFFFFFFF.
 */
internal fun packRoundedPoint(offset: Offset): Long {
    val roundX: Int = Math.round(offset.x)
    val roundY: Int = Math.round(offset.y)
    return (roundY.toLong() and 0xFFFFFFFFL) or (roundX.toLong() shl 32)
}

/**
 * Same layout as packRoundedPoint: (v shr 32).toInt() recovers x and v.toInt() recovers y.
 */
internal fun packIntPair(x: Int, y: Int): Long {
    return (y.toLong() and 0xFFFFFFFFL) or (x.toLong() shl 32)
}

/**
 * Null elements print as "null", so (", ", [1, null]) gives "1, null".
 */
internal fun joinToStringWith(separator: String, context: List<Any?>): String {
    return context.joinToString(separator, "", "")
}

/**
 * Returns the scope cached in the lifecycle's internal slot, or creates one with a SupervisorJob
 * on the immediate main dispatcher, so that a failing child does not cancel its siblings. Only the
 * thread whose compare-and-set succeeds registers its scope as an observer. A thread whose swap
 * fails drops its new scope and loops back to return the stored one.
 */
internal fun LifecycleOwner.getOrCreateLifecycleScope(): LifecycleCoroutineScope {
    val lifecycle = this.lifecycle
    while (true) {
        val scopeRef = lifecycle.internalScopeRef
        val cachedScope = scopeRef.get() as LifecycleCoroutineScopeImpl?
        if (cachedScope != null) {
            return cachedScope
        }
        val job = SupervisorJob()
        val newScope = LifecycleCoroutineScopeImpl(lifecycle, job + Dispatchers.Main.immediate)
        // Another thread may have stored a scope in the meantime; retry the swap only while the slot is empty.
        do {
            if (scopeRef.compareAndSet(null, newScope)) {
                // Launching on the immediate main dispatcher adds the observer at once when
                // already on the main thread; otherwise the registration is posted to it, since
                // lifecycle observers are added on the main thread.
                newScope.launch(Dispatchers.Main.immediate) {
                    lifecycle.addObserver(newScope)
                }
                return newScope
            }
        } while (scopeRef.get() == null)
    }
}

/**
 * Walks from this view up through its parents and returns the nearest owner tag. The first parent
 * that is not a View ends the walk, giving null if no tag was found.
 */
fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    return generateSequence(this) { view -> view.parent as? View }
        .mapNotNull { view -> view.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
        .firstOrNull()
}

/**
 * The tag sits on this view only; descendants reach it through the upward walk. Passing null
 * clears it.
 */
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
}

/**
 * Stored under the activity library's tag id; null clears it.
 */
fun View.setViewTreeOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner?) {
    setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}

/**
 * Each int parameter of the operation on top of the stack may be set once; bit parameter of
 * pushedIntMask records it, and a second push fails. That operation's ints are the last ints slots
 * of intArgs. For example, intArgsSize 10, 3 ints and parameter 1 write index 8.
 */
internal fun pushIntArgument(operations: Operations, parameter: Int, value: Int) {
    val mask = 1 shl parameter
    val pushedMask = operations.pushedIntMask
    if ((pushedMask and mask) != 0) {
        composeRuntimeError("Already pushed argument " + operations.peekOperation().intParamName(parameter))
    }
    operations.pushedIntMask = mask or pushedMask
    operations.intArgs[operations.intArgsSize - operations.peekOperation().ints + parameter] = value
}

/**
 * Same rule for object parameters. For example, objectArgsSize 5, 2 objects and parameter 0 write
 * index 3.
 */
internal fun pushObjectArgument(operations: Operations, parameter: Int, value: Any?) {
    val mask = 1 shl parameter
    val pushedMask = operations.pushedObjectMask
    if ((pushedMask and mask) != 0) {
        composeRuntimeError("Already pushed argument " + operations.peekOperation().objectParamName(parameter))
    }
    operations.pushedObjectMask = mask or pushedMask
    operations.objectArgs[operations.objectArgsSize - operations.peekOperation().objects + parameter] = value
}

/**
 * Each upstream value is sent at once, then collection pauses for periodMillis before the next
 * value is taken. Emissions are therefore at least that far apart, and the pause also runs after
 * the last value.
 */
internal fun <T> Flow<T>.createTickerFlow(periodMillis: Long): Flow<T> {
    return channelFlow {
        this@createTickerFlow.collect { value ->
            send(value)
            delay(periodMillis)
        }
    }
}

/**
 * Rethrows the exception held by a failed Result's internal representation; any other value,
 * including null, passes silently.
 */
internal fun Any?.throwIfFailure() {
    if (this is Result.Failure) {
        throw this.exception
    }
}

/**
 * Builds the boxed failure value that throwIfFailure recognizes, so failureOf(e).throwIfFailure()
 * throws e.
 */
internal fun failureOf(exception: Throwable): Any {
    return Result.Failure(exception)
}

internal fun boxBoolean(value: Boolean): Boolean? = value

/**
 * Index may range from 0 to size, where size appends. For example, [a, b, c] at index 1 with x, y
 * gives [a, x, y, b, c].
 */
internal fun insertTwoElements(array: Array<Any?>, index: Int, element1: Any?, element2: Any?): Array<Any?> {
    val result: Array<Any?> = arrayOfNulls(array.size + 2)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = element1
    result[index + 1] = element2
    return result
}

/**
 * Needs index + 2 <= size. For example, [a, b, c, d] at index 1 gives [a, d].
 */
internal fun removeTwoElements(index: Int, array: Array<Any?>): Array<Any?> {
    val result: Array<Any?> = arrayOfNulls(array.size - 2)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

/**
 * For example, [a, b, c] at index 1 gives [a, c].
 */
internal fun removeElement(index: Int, array: Array<Any?>): Array<Any?> {
    val result: Array<Any?> = arrayOfNulls(array.size - 1)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index, index + 1, array.size)
    return result
}

internal fun isSameValue(first: Int, second: Int): Boolean = first == second

/**
 * Input containing ':' is treated as an IP literal, with optional brackets, and returns null if it
 * does not parse. Any other input goes through IDN and character checks and returns null on
 * failure.
 */
internal fun String.normalizeHostName(): String? {
    if (contains(":")) {
        val inetAddress: InetAddress = (if (startsWith("[") && endsWith("]")) {
            parseIPv6Address(this, 1, length - 1)
        } else {
            parseIPv6Address(this, 0, length)
        }) ?: return null
        val address: ByteArray = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of zero groups (at least two groups) to compress as "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                val currentRunOffset = i
                // Advances one two-byte group at a time while the group is zero.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // A run needs at least two groups (4 bytes), so a lone zero group prints as "0".
                // The strict > keeps the first of equal runs: 2001:db8:0:0:1:0:0:1 becomes
                // "2001:db8::1:0:0:1".
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Skips the non-zero group that ended the run; that group is printed in the second
                // pass.
                i += 2
            }
            val result = Buffer()
            i = 0
            while (i < address.size) {
                // One ':' is written here and the next group adds its own leading ':', forming
                // "::". A run at the end gets its second ':' below, so all zeros give "::" and ::1
                // gives "::1".
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    i += longestRunLength
                    if (i == 16) {
                        result.writeByte(':'.code)
                    }
                } else {
                    if (i > 0) {
                        result.writeByte(':'.code)
                    }
                    val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                    // Groups are printed in hex without leading zeros.
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }
        if (address.size != 4) {
            throw AssertionError("Invalid IPv6 address: '" + this + '\'')
        }
        return inetAddress.hostAddress
    }
    return try {
        // Unicode labels become ASCII; invalid names throw IllegalArgumentException, which is
        // caught below. Locale.US keeps lowercasing independent of the device locale.
        val host = IDN.toASCII(this).lowercase(Locale.US)
        if (host.isEmpty()) {
            return null
        }
        for (c in host) {
            // Rejects control characters, DEL and non-ASCII, and URL delimiters.
            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                return null
            }
        }
        host
    } catch (_: IllegalArgumentException) {
        null
    }
}

/**
 * Parses input[pos, limit) into 16 bytes, where b is the write offset, compress is the byte offset
 * after "::", and groupOffset is the start of the current group's text. Any malformed input
 * returns null.
 */
internal fun parseIPv6Address(input: String, pos: Int, limit: Int): InetAddress? {
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    while (i < limit) {
        // A ninth group has nowhere to go.
        if (b == address.size) {
            return null
        }
        if (i + 2 <= limit && input.startsWith("::", i)) {
            if (compress != -1) {
                return null
            }
            i += 2
            // "::" stands for at least one zero group, so one group is reserved at once. compress
            // marks where the groups that are moved right later begin.
            b += 2
            compress = b
            if (i == limit) {
                break
            }
        } else if (b != 0) {
            if (input.startsWith(":", i)) {
                i++
            } else if (input.startsWith(".", i)) {
                // An embedded IPv4 address replaces the last group that was read.
                var addressOffset = b - 2
                val addressOffsetStart = addressOffset
                // The last group's digits are reread from groupOffset as the first decimal octet.
                var octetStart = groupOffset
                while (octetStart < limit) {
                    if (addressOffset == address.size) {
                        return null
                    }
                    if (addressOffset != addressOffsetStart) {
                        if (input[octetStart] != '.') {
                            return null
                        }
                        octetStart++
                    }
                    var octetEnd = octetStart
                    var octet = 0
                    while (octetEnd < limit) {
                        val c = input[octetEnd]
                        if (c < '0' || c > '9') {
                            break
                        }
                        // Leading zeros are rejected: "01" fails and "0" passes.
                        if (octet == 0 && octetStart != octetEnd) {
                            return null
                        }
                        octet = octet * 10 + c.code - '0'.code
                        if (octet > 255) {
                            return null
                        }
                        octetEnd++
                    }
                    if (octetEnd - octetStart == 0) {
                        return null
                    }
                    address[addressOffset] = octet.toByte()
                    addressOffset++
                    octetStart = octetEnd
                }
                // The IPv4 tail must fill exactly 4 bytes, replacing one group and adding one
                // more. It also ends parsing, so nothing may follow it.
                if (addressOffset != b + 2) {
                    return null
                }
                b += 2
                break
            } else {
                return null
            }
        }
        groupOffset = i
        var value = 0
        while (i < limit) {
            val hexDigit = input[i].parseHexDigit()
            if (hexDigit == -1) {
                break
            }
            value = (value shl 4) + hexDigit
            i++
        }
        val hexLength = i - groupOffset
        // A group has 1 to 4 hex digits, so a trailing ':' or "12345" fails.
        if (hexLength == 0 || hexLength > 4) {
            return null
        }
        address[b++] = ((value ushr 8) and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()
    }
    if (b != address.size) {
        // Without "::", fewer than eight groups is invalid.
        if (compress == -1) {
            return null
        }
        // Moves the groups after "::" to the end and zeroes the gap. For "1::2", bytes 4–5 move to
        // 14–15 and bytes 4–13 become zero.
        System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
        Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
    }
    // With a literal byte array, getByAddress performs no name lookup.
    return InetAddress.getByAddress(address)
}

/**
 * The main looper is passed whatever thread the caller is on, so the caller needs no Looper of its
 * own.
 */
internal fun requestUpdatesOnMainLooper(client: LocationClient, request: LocationUpdateRequest, callback: LocationUpdateCallback) {
    val mainLooper = Looper.getMainLooper()
    client.requestLocationUpdates(request, callback, mainLooper)
}

/**
 * Tries a one-shot last-location read first. Only when it fails with LocationUnavailableException
 * does it fall back to live updates, the only path that uses request, and return the first
 * non-null fix. first() cancels the flow after that value, which runs awaitClose and removes the
 * listener. Other exceptions propagate.
 */
suspend fun LocationClient.getLastLocationSuspending(request: LocationUpdateRequest): Location? {
    return try {
        suspendCancellableCoroutine<Location?> { continuation ->
            getLastLocation(object : OnCanceledListener {
                override fun onSuccess(location: Location) = continuation.resume(location)
                override fun onFailure(e: Exception) = continuation.resumeWithException(e)
            })
        }
    } catch (_: LocationUnavailableException) {
        val looper = Looper.getMainLooper()
        callbackFlow<Location?> {
            val listener = object : LocationUpdateCallback {
                override fun onSourceChanged(enabled: Boolean, source: LocationSource) = Unit
                override fun onLocationChanged(location: Location, source: LocationSource) {
                    trySend(location)
                }
            }
            requestLocationUpdates(request, listener, looper)
            awaitClose { removeLocationUpdates(listener) }
        }.filterNotNull().first()
    }
}

/**
 * Suspends until the map callback fires and returns the map object. If the coroutine is cancelled
 * first, a later resume is ignored.
 */
internal suspend fun MapController.awaitMapReady(): Any? {
    return suspendCancellableCoroutine<Any?> { continuation ->
        getMapAsync { map -> continuation.resume(map) }
    }
}


internal fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

/**
 * Distance in metres, as returned by Location.distanceTo.
 */
internal fun Location.distanceToLatLng(latLng: LatLng): Float = distanceTo(latLng.toLocation())

/**
 * Takes density and font scale from the context's display metrics.
 */
internal fun createDensityFromContext(context: Context): Density {
    return Density(context)
}

/**
 * One pixel per dp and font scale 1, so 16.dp is 16 px.
 */
internal fun defaultDensity(): Density {
    return Density(1.0f, 1.0f)
}

/**
 * Works in world pixels at zoomLevel, then hands the padded pixel corners to tileToLatLng. Padding
 * is paddingRatio of one 256-pixel tile: a ratio of 0.1 gives 26 pixels.
 */
internal fun projectBoundsWithPadding(paddingRatio: Float, zoomLevel: Int, bounds: LatLngBounds): LatLngBounds {
    val southwestTile: PointInt = latLngToPixelTile(zoomLevel, bounds.southwest)
    val northeastTile: PointInt = latLngToPixelTile(zoomLevel, bounds.northeast)
    var worldPixels: Int = (256 shl zoomLevel)
    val southwestX: Int = southwestTile.x
    val northeastX: Int = northeastTile.x
    val dx: Int = if (southwestX <= northeastX) {
        northeastX - southwestX
    } else {
        // The box crosses the antimeridian. For example, at zoom 0 with southwest x 250 and
        // northeast x 10, dx is 16.
        worldPixels - southwestX + northeastX
    }
    val padding: Float = paddingRatio * 256
    var westX = 0
    // Y grows southward, so adding padding moves the south edge down and subtracting moves the
    // north edge up, clamped to the world.
    val southY: Int = (padding.roundToInt() + southwestTile.y).coerceIn(0, worldPixels)
    val northY: Int = (northeastTile.y - padding.roundToInt()).coerceIn(0, worldPixels)
    val xPadding: Int = padding.roundToInt()
    val eastPadding: Int = padding.roundToInt()
    // Without room for the horizontal padding the bounds span the whole world width.
    if (dx + xPadding + eastPadding < worldPixels) {
        // Adding worldPixels before % keeps the value non-negative. For example, x 10 with padding
        // 26 at zoom 0 gives 240.
        westX = (southwestX - xPadding + worldPixels) % worldPixels
        // worldPixels now holds the east x. For example, x 250 with padding 26 gives 20. When the
        // padded width does not fit, west stays 0 and east stays the full world width.
        worldPixels = (northeastX + eastPadding + worldPixels) % worldPixels
    }
    return LatLngBounds(tileToLatLng(westX, southY, zoomLevel), tileToLatLng(worldPixels, northY, zoomLevel))
}
