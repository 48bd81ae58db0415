/*
 * Packs an integer kind and two untyped slots, payload and extra, into one holder whose many
 * constructors each fill the slots for a single use. Those uses include a byte and character
 * codec, request building and interception, location service calls, window inset merging, action
 * mode callbacks, JSON parsing, fixed-size protobuf output, a sunrise and sunset calculator, a
 * node index and track detail callbacks. Each method casts payload and extra to the types its
 * matching constructor stored, so calling it on a holder built for another use fails at the cast.
 * The kind is read only by accept, which picks among the location calls, and by toString, which
 * formats kind 4 holders.
 */
package app.holder

import A1.A_2
import A1.K0_2
import A1.S_2
import A1.u0_2
import B3.l_2
import Z2.a_2
import Z2.f_2
import Z2.g_2
import android.app.PendingIntent
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import ba.s_2
import com.google.android.gms.internal.auth.i0_2
import com.google.android.gms.internal.auth.i_2
import com.google.android.gms.internal.auth.j_2
import com.google.android.gms.internal.auth.u1_2
import com.google.android.gms.internal.auth.w_2
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzb
import com.google.gson.stream.JsonReader
import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import com.obrotia.maastokartat.track.TrackInfoView
import fa.I_2
import fa.K_2
import fa.m_2
import g.r_2
import ja.n_2
import m.v_2
import p4.k_2
import p4.o_2
import p4.p_2
import s3.B_2
import s3.C_2
import s3.E_2
import s3.J_2
import s3.X_2
import s3.Y_2
import s3.d0_2
import s3.y_2
import stats.HeartRateStatsFragment
import app.track.TrackInfoListener
import trackinfo.TrackInfoRowView
import u4.x
import v3.F_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Collections
import java.util.Objects
import java.util.TimeZone
import java.util.TreeMap
import java.util.zip.GZIPOutputStream

/**
 * The primary constructor stores its three arguments unchanged. The secondary constructors choose
 * the kind and decide which object goes into payload and which into extra, and the methods below
 * depend on that placement.
 */
public class TaggedHolder private constructor(
    @JvmField public var kind: Int,
    @JvmField public var payload: Any?,
    @JvmField public var extra: Any?,
) : f_2,
        ba.h_2,
        I_2,
        D1.h_2,
        l.a_2,
        k_2,
        TrackInfoListener,
        p_2,
        A_2,
        u4.A_2,
        e3.p_2,
        E_2,
        B3.h_2 {
    /**
     * The byte marker is ignored and only separates this overload; both slots stay null.
     */
    public constructor(kind: Int, marker: Byte) : this(kind, null, null)

    /**
     * The boolean marker is ignored and only separates this signature from the primary one.
     */
    public constructor(kind: Int, payload: Any?, extra: Any?, marker: Boolean) : this(kind, payload, extra)

    /**
     * The argument order differs from the primary constructor. For example, TaggedHolder(holder,
     * 26, taskSource) in accept stores holder in extra and taskSource in payload.
     */
    public constructor(extra: Any?, kind: Int, payload: Any?) : this(kind, payload, extra)

    /**
     * The client argument is not stored. Kind 22 keeps the request in payload and the intent in
     * extra, and accept writes them to the parcel in the order extra, then payload.
     */
    public constructor(client: s3.d_2?, pendingIntent: PendingIntent?, request: SleepSegmentRequest?) : this(
        22,
        request,
        pendingIntent
    )

    /**
     * Kind 4 keeps the described object in payload and a list of "name=value" strings in extra;
     * addParam fills that list and toString prints it.
     */
    public constructor(instance: Any?) : this(4, null, null) {
        f3.n_2.g(instance)
        this.payload = instance
        this.extra = ArrayList<String>()
    }

    /**
     * Kind 15 keeps a TreeMap in extra that putEntry and getOrCreateEntry share, and the factory
     * in payload that getOrCreateEntry calls when a coordinate is missing.
     */
    public constructor(nodeFactory: oa.l_2?) : this(15, null, null) {
        this.extra = TreeMap<Any, Any>()
        this.payload = nodeFactory
    }

    /**
     * Kind 16 keeps the encoding in payload and the content in extra, which e streams through
     * gzip.
     */
    public constructor(content: u4.A_2?, encoding: p4.g_2) : this(16, encoding, content)

    public constructor(coordinates: n_2?, marker: Boolean) : this(19, null, coordinates)

    /**
     * The copy shares the other holder's extra object but gets its own HashSet built from the
     * other payload, so adding to one set leaves the other unchanged; the other payload must be a
     * Collection.
     */
    public constructor(other: TaggedHolder) : this(29, null, null) {
        this.extra = other.extra
        this.payload = HashSet<Any?>(other.payload as Collection<*>)
    }

    /**
     * The array is cloned so that later changes by the caller cannot alter the table. Extra keeps
     * the characters in array order so d can index them by byte, while payload keeps entries
     * sorted for the binary search in findCharEntry.
     */
    public constructor(highChars: CharArray) : this(6, null, null) {
        val chars: CharArray = highChars.clone()
        this.extra = chars
        val list = ArrayList<m_2>(chars.size)
        // high characters get the byte codes -128, -127, ... in array order
        var code: Byte = 127
        for (c in chars) {
            code = (code + 1).toByte()
            list.add(m_2(code, c))
        }
        // Collections.sort uses the ordering of m_2 itself, while findCharEntry compares field q
        // with the searched character, so that ordering has to follow q.
        Collections.sort(list)
        // Wrapping the list as unmodifiable keeps the sorted order that the search relies on from
        // being changed through payload.
        this.payload = Collections.unmodifiableList(list)
    }

    /**
     * Kind 28 starts with an empty set of wrapper keys in payload, which callers may fill, and the
     * JSON factory in extra; parseAndClose uses both.
     */
    public constructor(jsonFactory: t4.a_2?) : this(28, HashSet<String>(), jsonFactory)

    /**
     * Kind 13 allocates one Rect that l overwrites on every inset pass instead of creating a new
     * one.
     */
    public constructor(viewPager: ViewPager) : this(13, viewPager, Rect())

    public constructor(cardView: CardView) : this(20, cardView, null)

    /**
     * Kind 18 builds a message: payload gets the text from k4.a_2.a(response), plus u4.B_2.a and
     * the body when a body was read; extra keeps that body.
     */
    public constructor(response: v_2) : this(18, null, null) {
        // the response headers must be present
        val headers: p4.m_2 = (response.k as o_2).c
        x.a(response.a >= 0)
        try {
            // A missing stream counts as an empty body; otherwise the bytes are decoded with the
            // charset name returned by response.d().
            val stream: InputStream? = response.c()
            val content: String
            if (stream == null) {
                content = ""
            } else {
                val buffer = ByteArrayOutputStream()
                u4.r_2.a(stream, buffer, true)
                content = buffer.toString(response.d().name())
            }
            this.extra = content
            // An empty body is stored as null, so the check below skips appending it.
            if (content.length == 0) {
                this.extra = null
            }
        } catch (e: IOException) {
            // When reading fails, extra keeps the null it got from the primary constructor, and
            // payload ends up holding only the builder text.
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        val builder = k4.a_2.a(response)
        if (this.extra as String? != null) {
            builder.append(u4.B_2.a)
            builder.append(this.extra as String?)
        }
        this.payload = builder.toString()
    }

    /**
     * Kind 3 puts a byte array of the given size in payload and passes the same array and size to
     * com.google.protobuf.p_2 in extra; build later wraps that array.
     */
    public constructor(size: Int) : this(3, null, null) {
        val bs = ByteArray(size)
        this.payload = bs
        this.extra = com.google.protobuf.p_2(size, bs)
    }

    /**
     * The request is created from extra, and content is set only when given. The payload
     * initializer runs before the method and url are applied, so requestMethod always replaces any
     * method the initializer set, while url replaces it only when non-null.
     */
    public fun buildRequest(requestMethod: String?, content: p4.h_2?, url: p4.j_2?): o_2 {
        val request = o_2(this.extra as p4.r_2)
        if (content != null) {
            request.k = content
        }
        val initializer = this.payload as p_2?
        if (initializer != null) {
            initializer.f(request)
        }
        request.d(requestMethod)
        if (url != null) {
            request.h = url
        }
        return request
    }

    public override fun a(): I2.b_2? {
        return this.extra as I2.b_2?
    }

    /**
     * The kind chooses the call. Every branch gets the service from client.q(), writes arguments
     * into a parcel in a fixed order, adds a callback binder where needed and sends the parcel
     * with a transaction code, and completion comes back through taskSource.
     */
    public override fun accept(target: Any?, completion: Any?) {
        val taskSource = completion as l_2?
        when (this.kind) {
            21 -> {
                val client = target as Y_2
                val listener = B3.x(taskSource)
                val request = this.extra as ActivityTransitionRequest?
                f3.n_2.h("activityTransitionRequest must be specified.", request)
                val pendingIntent = this.payload as PendingIntent?
                f3.n_2.h("PendingIntent must be specified.", pendingIntent)
                val callback = u1_2(listener)
                val service = client.q() as d0_2
                val parcel: Parcel = service.k()
                s3.p_2.b(parcel, request)
                s3.p_2.b(parcel, pendingIntent)
                parcel.writeStrongBinder(callback)
                service.n(parcel, 72)
            }

            // This order matches the constructor at the top: extra holds the PendingIntent and
            // payload the SleepSegmentRequest.
            22 -> {
                val client = target as Y_2
                val callback = u1_2(1, taskSource)
                val service = client.q() as d0_2
                val parcel: Parcel = service.k()
                s3.p_2.b(parcel, this.extra as PendingIntent?)
                s3.p_2.b(parcel, this.payload as SleepSegmentRequest?)
                parcel.writeStrongBinder(callback)
                service.n(parcel, 79)
            }

            23 -> {
                val client = target as Y_2
                val listener = B3.x(taskSource)
                val request = this.extra as zzb?
                val pendingIntent = this.payload as PendingIntent?
                f3.n_2.h("PendingIntent must be specified.", pendingIntent)
                val callback = u1_2(listener)
                val service = client.q() as d0_2
                val parcel: Parcel = service.k()
                s3.p_2.b(parcel, request)
                s3.p_2.b(parcel, pendingIntent)
                parcel.writeStrongBinder(callback)
                service.n(parcel, 70)
            }

            // Kind 24 tries feature F_2.f first, then F_2.b, then the listener fallback. In both
            // service paths the reply parcel is recycled once the cancel binder has been read, and
            // the binder is attached only when a cancellation token was supplied.
            24 -> {
                val client = target as s3.I_2
                val request = this.extra as CurrentLocationRequest?
                val cancellationToken = this.payload as B3.a_2?
                if (client.z(F_2.f)) {
                    val service = client.q() as d0_2
                    val callback = C_2(taskSource)
                    val receiver = zzee(4, null, callback, null, null)
                    val parcel: Parcel = service.k()
                    s3.p_2.b(parcel, request)
                    s3.p_2.b(parcel, receiver)
                    val reply: Parcel = service.m(parcel, 92)
                    val cancelToken = f3.i_2.q(reply.readStrongBinder())
                    reply.recycle()
                    if (cancellationToken != null) {
                        cancellationToken.b(J_2(cancelToken, 1))
                    }
                } else if (client.z(F_2.b)) {
                    val service = client.q() as d0_2
                    val callback = C_2(taskSource)
                    val parcel: Parcel = service.k()
                    s3.p_2.b(parcel, request)
                    parcel.writeStrongBinder(callback)
                    val reply: Parcel = service.m(parcel, 87)
                    val cancelToken = f3.i_2.q(reply.readStrongBinder())
                    reply.recycle()
                    if (cancellationToken != null) {
                        cancellationToken.b(J_2(cancelToken, 0))
                    }
                } else {
                    // fall back to a single location update through a listener
                    val holder = e3.l_2.b(s3.A_2(client, taskSource), "GetCurrentLocation", X_2.INSTANCE)
                    val listenerKey = holder.c as e3.j_2?
                    Objects.requireNonNull(listenerKey)
                    // The kind 26 holder has taskSource in payload, so its c() completes the task
                    // with null.
                    val updatesListener = TaggedHolder(holder, 26, taskSource)
                    val updatesSource = l_2()
                    val builder = v3.e_2(0L, request!!.u)
                    builder.d(0L)
                    val duration: Long = request.v
                    // The duration taken from the request is checked with the message that it must
                    // be greater than zero before it is copied into the builder.
                    f3.n_2.a("durationMillis must be greater than 0", duration > 0L)
                    builder.e = duration
                    builder.b(request.t)
                    builder.c(request.q)
                    builder.l = request.w
                    val granularity = request.x
                    ka.c_2.R(granularity)
                    builder.k = granularity
                    builder.h = true
                    builder.m = request.y
                    client.B(updatesListener, builder.a(), updatesSource)
                    updatesSource.a.addOnCompleteListener(B3.x(taskSource))
                    if (cancellationToken != null) {
                        // Cancelling runs b() on this kind 27 holder, which removes the listener
                        // registered above through client.C.
                        cancellationToken.b(TaggedHolder(client, 27, listenerKey))
                    }
                }
            }

            else -> {
                // Every kind other than 21 to 24 lands here, with the LocationRequest in payload
                // and the PendingIntent in extra.
                val client = target as s3.I_2
                val hasFeature: Boolean = client.z(F_2.f)
                val pendingIntent = this.extra as PendingIntent?
                val request = this.payload as LocationRequest?
                if (hasFeature) {
                    (client.q() as d0_2).r(zzee(3, null, null, pendingIntent, null), request, B_2(null, taskSource))
                } else {
                    val service = client.q() as d0_2
                    val requestWrapper = zzeg.a(request)
                    val callback = y_2(null, taskSource)
                    val hashCode = pendingIntent!!.hashCode()
                    // Fourteen is the length of "PendingIntent@". For a hash of 12345 the capacity
                    // is 19, which exactly fits "PendingIntent@12345"; a negative hash adds a
                    // minus sign to both the digit count and the text.
                    val capacity = hashCode.toString().length + 14
                    val tag = StringBuilder(capacity).append("PendingIntent@").append(hashCode).toString()
                    service.q(zzei(1, requestWrapper, null, null, pendingIntent, callback, tag))
                }
            }
        }
    }

    /**
     * Runs for the kind 27 holder built in accept, with the client in extra and the listener key
     * in payload.
     */
    public override fun b() {
        val client = this.extra as s3.I_2
        val listenerKey = this.payload as e3.j_2?
        try {
            client.C(listenerKey, true, l_2())
        } catch (e: RemoteException) {
            // a failed removal is ignored
        }
    }

    /**
     * Runs for the kind 26 holder built in accept and completes its task source with a null
     * result.
     */
    public override fun c() {
        val taskSource = this.payload as l_2
        taskSource.c(null)
    }

    /**
     * Bytes 0 to 127 map straight to the characters with the same code. A negative byte is shifted
     * by 128 and used as an index into the table, so -128 gives the first character and -127 the
     * second. An index past the end of the table throws.
     */
    public override fun d(bs: ByteArray): String {
        val cs = CharArray(bs.size)
        for (i in bs.indices) {
            var code: Int = bs[i].toInt()
            val c: Char
            if (code >= 0) {
                c = code.toChar()
            } else {
                code += 128
                c = (this.extra as CharArray)[code]
            }
            cs[i] = c
        }
        return String(cs)
    }

    /**
     * Closing the gzip stream writes the gzip trailer and closes the wrapped stream as well, so
     * outputStream cannot be reused afterwards.
     */
    public override fun e(outputStream: OutputStream) {
        val wrapped = p4.f_2(outputStream)
        val gZIPOutputStream: OutputStream = GZIPOutputStream(wrapped)
        (this.extra as u4.A_2).e(gZIPOutputStream)
        gZIPOutputStream.close()
    }

    /**
     * Runs the payload initializer first, then passes extra to request.b.D.
     */
    public override fun f(request: o_2) {
        (this.payload as p_2).f(request)
        request.b.D(this.extra as String?)
    }

    /**
     * Passes field T of the payload to S_2.b_2.c before returning the answer of the wrapped
     * callback.
     */
    public override fun g(mode: l.b_2?, menu: m.l_2?): Boolean {
        val layout = (this.payload as g.B_2).T
        S_2.b_2.c(layout)
        return (this.extra as l.a_2).g(mode, menu)
    }

    /**
     * The starting capacity is (length + 1) / 2 + length + 6; for "abc" that is 2 + 9 = 11 bytes.
     * Before each character the buffer is replaced by K_2.c whenever fewer than 6 bytes remain.
     * Characters below 128 take one byte, table characters take their entry byte t, and all others
     * go to K_2.a.
     */
    public override fun h(s: String): ByteBuffer {
        val extraSize = s.length + 6
        var allocated = ByteBuffer.allocate((s.length + 1) / 2 + extraSize)
        for (i in 0 until s.length) {
            val c: Char = s[i]
            if (allocated.remaining() < 6) {
                allocated = K_2.c(allocated, allocated.position() + 6)
            }
            if (c >= '\u0000' && c < '\u0080') {
                allocated.put(c.code.toByte())
            } else {
                val entry = findCharEntry(c)
                if (entry == null) {
                    K_2.a(allocated, c)
                } else {
                    allocated.put(entry.t)
                }
            }
        }
        (allocated as Buffer).limit(allocated.position())
        (allocated as Buffer).rewind()
        return allocated
    }

    public override fun i(holder: I2.b_2?) {
        throw IllegalStateException()
    }

    /**
     * The binder resolves to the in-process implementation when one is found, and otherwise to a
     * proxy. The call sends the interface token, the extra string and the payload Bundle. A null
     * reply is logged and raised as an IOException, a false booleanResult is raised as a_2
     * carrying the Error string, and success returns null.
     */
    public override fun j(binder: IBinder?): Any? {
        val service: i0_2?
        if (binder == null) {
            service = null
        } else {
            val localInterface: IInterface? = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            service = if (localInterface is i0_2) {
                localInterface
            } else {
                w_2(binder, "com.google.android.auth.IAuthManagerService", 0)
            }
        }
        val proxy = service as w_2
        val data: Parcel = Parcel.obtain()
        data.writeInterfaceToken(proxy.e)
        data.writeString(this.extra as String?)
        com.google.android.gms.internal.auth.h_2.b(data, this.payload as Bundle?)
        val reply: Parcel = proxy.j(data, 2)
        val result = com.google.android.gms.internal.auth.h_2.a(reply, Bundle.CREATOR) as Bundle?
        reply.recycle()
        if (result == null) {
            g_2.c.d("Service call returned null.")
            throw IOException("Service unavailable.")
        }
        val error = result.getString("Error")
        if (!result.getBoolean("booleanResult")) {
            throw a_2(error)
        }
        return null
    }

    public override fun k(mode: l.b_2?, menu: m.l_2?): Boolean {
        val callback = this.extra as l.a_2
        return callback.k(mode, menu)
    }

    /**
     * If applied.a.m() holds, the insets are returned untouched. Otherwise the rect starts at the
     * applied insets and each side drops to the smallest value any pager child returns. For
     * example, a top of 48 with children returning 48 and 0 ends at 0, and that rect becomes the
     * new system insets.
     */
    public override fun l(view: View, insets: K0_2): K0_2 {
        val applied = S_2.l(view, insets)
        if (applied.a.m()) {
            return applied
        }
        val rect = this.extra as Rect
        rect.left = applied.b()
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val pager = this.payload as ViewPager
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            val childInsets = S_2.b(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        val builder = u0_2(applied)
        val systemInsets = r1.c_2.b(left, top, right, bottom)
        val builderImpl = builder.a
        builderImpl.g(systemInsets)
        return builderImpl.b()
    }

    /**
     * The wrapped callback is told first. The delegate then removes pending callbacks P, replaces
     * any running animator Q with a new one toward 0 on N that reports to this holder, clears M
     * and calls R last.
     */
    public override fun n(mode: l.b_2?) {
        (this.extra as l.a_2).n(mode)
        val delegate = this.payload as g.B_2
        if (delegate.O != null) {
            delegate.D.getDecorView().removeCallbacks(delegate.P)
        }
        if (delegate.N != null) {
            val animator = delegate.Q
            if (animator != null) {
                animator.b()
            }
            val fadeOut = S_2.a(delegate.N)
            fadeOut.a(0.0f)
            delegate.Q = fadeOut
            fadeOut.d(r_2(2, this))
        }
        delegate.M = null
        S_2.b_2.c(delegate.T)
        delegate.R()
    }

    /**
     * The interceptor in extra runs first if present, then the interceptor of each part request in
     * list order; parts without one are skipped.
     */
    public override fun o(request: o_2) {
        val interceptor = this.extra as k_2?
        if (interceptor != null) {
            interceptor.o(request)
        }
        for (part in (this.payload as i4.b_2).c as List<i4.a_2>) {
            val partRequest = part.c
            val partInterceptor = partRequest.a
            if (partInterceptor != null) {
                partInterceptor.o(partRequest)
            }
        }
    }

    /**
     * Opens the stats only when the row has data and heartRateStats is nonzero. The bundle carries
     * the track id and the row, goes to f0, and n0 is then called with fragment.r() and the tag.
     */
    public override fun onRowClicked(row: TrackInfoRowView) {
        val rowData = row.rowData
        if (rowData != null) {
            val fragment = this.extra as TrackDetailFragment
            if (rowData.heartRateStats != 0) {
                val trackId: Long = fragment.track.id
                val statsFragment = HeartRateStatsFragment()
                val bundle = Bundle()
                bundle.putLong("trackId", trackId)
                bundle.putParcelable("rowData", rowData)
                statsFragment.f0(bundle)
                statsFragment.n0(fragment.r(), "HeartRateStatsFragment")
            }
        }
    }

    /**
     * The flag is written to writer.b only after the adapter has written the value, and it stays
     * set afterwards.
     */
    public override fun q(writer: s_2, value: Any?) {
        (this.extra as ba.m_2).c(writer, value)
        val flag = this.payload as Boolean?
        if (flag != null) {
            writer.b = flag
        }
    }

    public override fun r(reader: ba.r_2): Any? {
        val adapter = this.extra as ba.m_2
        return adapter.b(reader)
    }

    public override fun s(mode: l.b_2?, item: MenuItem?): Boolean {
        val callback = this.extra as l.a_2
        return callback.s(mode, item)
    }

    /**
     * Kind 4 renders as the simple class name of the payload followed by the parameters, such as
     * "Point{x=1, y=2}", and needs a non-null payload; every other kind uses the default text.
     */
    public override fun toString(): String {
        when (this.kind) {
            4 -> {
                val stringBuilder = StringBuilder(100)
                stringBuilder.append(this.payload!!::class.java.getSimpleName())
                stringBuilder.append('{')
                val params = this.extra as ArrayList<String>
                val size: Int = params.size
                for (i in 0 until size) {
                    stringBuilder.append(params[i])
                    if (i < size - 1) {
                        stringBuilder.append(", ")
                    }
                }
                return stringBuilder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Returns true when every character is below 128 or found in the table, which includes the
     * empty string. Any string that passes is encoded by h without the K_2.a fallback.
     */
    public override fun u(s: String): Boolean {
        for (i in 0 until s.length) {
            val c = s[i]
            if ((c < '\u0000' || c >= '\u0080') && findCharEntry(c) == null) {
                return false
            }
        }
        return true
    }

    /**
     * Copies the mode, segment length and expanded state from the view into the fragment
     * preferences so that the next session restores them.
     */
    public override fun onSettingsChanged() {
        val fragment = this.extra as TrackDetailFragment
        val view = this.payload as TrackInfoView
        fragment.preferences.trackInfoMode = view.selectedMode
        fragment.preferences.trackInfoSegmentLength = view.selectedSegmentLength
        fragment.preferences.trackInfoExpanded = view.expanded
    }

    /**
     * Null values are printed as "null", so addParam("x", null) adds "x=null"; duplicate names are
     * kept.
     */
    public fun addParam(name: String?, value: Any?) {
        val params = this.extra as ArrayList<String>
        val string = "$name=$value"
        params.add(string)
    }

    /**
     * The map has no comparator, so keys compare by natural ordering. If an equal key is already
     * present, the first entry wins and the new one is dropped.
     */
    public fun putEntry(coordinate: la.a_2, tag: Int, distance: Double) {
        val intersection = oa.f_2()
        intersection.q = la.a_2(coordinate)
        intersection.t = tag
        intersection.u = distance
        val entries = this.extra as TreeMap<Any, Any>
        if (entries.get(intersection) != null) {
            return
        }
        entries.put(intersection, intersection)
    }

    /**
     * The node for each distinct coordinate is created at most once and returned on every later
     * lookup.
     */
    public fun getOrCreateEntry(coordinate: la.a_2): oa.k_2 {
        val nodes = this.extra as TreeMap<Any, Any>
        val existing = nodes.get(coordinate) as oa.k_2?
        if (existing == null) {
            val created = (this.payload as oa.l_2).a(coordinate)
            nodes.put(coordinate, created)
            return created
        }
        return existing
    }

    public fun getProtoWriter(): com.google.protobuf.p_2? {
        return this.extra as com.google.protobuf.p_2?
    }

    /**
     * Without a charset the factory reads the stream directly; otherwise an InputStreamReader with
     * that charset is used. When wrapper keys are set, one of them must be found by Z and the
     * current token must not be END_OBJECT. If that check throws, the parser is closed before the
     * error is rethrown.
     */
    public fun parseAndClose(stream: InputStream?, charset: Charset?, type: Class<*>?): Any? {
        val jsonFactory = this.extra as t4.a_2
        val parser: t4.d_2
        if (charset == null) {
            parser = jsonFactory.c(stream)
        } else {
            val reader = InputStreamReader(stream, charset)
            parser = t4.d_2(jsonFactory, JsonReader(reader))
        }
        val wrapperKeys = this.payload as HashSet<*>
        if (!wrapperKeys.isEmpty()) {
            try {
                x.b(
                    parser.Z(wrapperKeys) != null && parser.x != s4.h_2.END_OBJECT,
                    "wrapper key(s) not found: %s",
                    wrapperKeys
                )
            } catch (e: Throwable) {
                parser.close()
                throw e
            }
        }
        return parser.V(type, true)
    }

    /**
     * The shadow padding is stored in v, and CardView.a receives each side as shadow plus content
     * padding, for example a left of 4 + 8 = 12.
     */
    public fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = this.payload as CardView
        cardView.v.set(left, top, right, bottom)
        val contentPadding = cardView.u
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * The cache lives in static fields of j_2, which are read and reset only while holding the
     * lock on that class. A key that is already cached returns its value, which may be null,
     * without querying. Otherwise the provider is queried outside the lock, and the version object
     * captured under the lock is passed to j_2.a along with the key and value.
     */
    public fun getGservicesString(): Any? {
        val context = this.payload as com.google.android.gms.internal.auth.p_2
        val key = this.extra as String
        val contentResolver = context.a.getContentResolver()
        var result: String? = null
        var version: Any? = null
        synchronized(j_2::class.java) {
            if (j_2.e == null) {
                j_2.d.set(false)
                j_2.e = HashMap(16, 1.0f)
                j_2.j = Any()
                contentResolver.registerContentObserver(j_2.a, true, i_2(null, 0))
            } else if (j_2.d.getAndSet(false)) {
                j_2.e.clear()
                j_2.f.clear()
                j_2.g.clear()
                j_2.h.clear()
                j_2.i.clear()
                j_2.j = Any()
            }
            version = j_2.j
            if (j_2.e.containsKey(key)) {
                val cached = j_2.e.get(key) as String?
                if (cached != null) {
                    result = cached
                }
                return result
            }
        }
        val cursor: Cursor? = contentResolver.query(j_2.a, null, null, arrayOf(key), null)
        if (cursor != null) {
            var value: String? = null
            try {
                // Column 1 of the first row holds the value. When no row comes back, a null is
                // passed to j_2.a and null is returned.
                if (cursor.moveToFirst()) {
                    value = cursor.getString(1)
                } else {
                    j_2.a(version, key, null)
                    return result
                }
            } finally {
                cursor.close()
            }
            if (value != null && value.equals(null)) {
                value = null
            }
            j_2.a(version, key, value)
            if (value != null) {
                result = value
            }
        }
        return result
    }

    /**
     * Builds only when the difference between e and f is zero; otherwise it throws.
     */
    public fun build(): com.google.protobuf.k_2 {
        val output = this.extra as com.google.protobuf.p_2
        if (output.e - output.f != 0) {
            throw IllegalStateException("Did not write as much data as expected.")
        }
        return com.google.protobuf.k_2(this.payload as ByteArray?)
    }

    /**
     * Returns the hour of sunrise or sunset in the zone as a decimal, or null. It changes the zone
     * of the caller's calendar. Longitude is read from location.payload and latitude from
     * location.extra, and almost every step is rounded to four places.
     */
    public fun computeSunTime(zenith: e5.a_2, calendar: Calendar, isSunrise: Boolean): BigDecimal? {
        val timeZone = this.payload as TimeZone
        calendar.setTimeZone(timeZone)
        val baseHour = BigDecimal.valueOf(if (isSunrise) 6L else 18L)
        val location = this.extra as TaggedHolder
        val longitude = location.payload as BigDecimal
        val fifteen = BigDecimal.valueOf(15L)
        val mode = RoundingMode.HALF_EVEN
        // For a sunrise at longitude 25: 25 / 15 = 1.6667, then 6 - 1.6667 = 4.3333, and 4.3333 /
        // 24 = 0.1806.
        val longitudeHour = baseHour.subtract(longitude.divide(fifteen, 4, mode))
            .divide(BigDecimal.valueOf(24L), 4, mode)
        // Calendar field 6 is DAY_OF_YEAR, so on day 172 the approximate time is 172.1806.
        val approximateTime = roundToFourPlaces(BigDecimal(calendar.get(6)).add(longitudeHour))
        val meanAnomaly = roundToFourPlaces(
            roundToFourPlaces(BigDecimal("0.9856").multiply(approximateTime)).subtract(BigDecimal("3.289"))
        )
        val sin = BigDecimal(Math.sin(toRadians(meanAnomaly).toDouble()))
        val sin2 = BigDecimal(
            Math.sin(roundToFourPlaces(toRadians(meanAnomaly).multiply(BigDecimal.valueOf(2L))).toDouble())
        )
        val trueLongitude = meanAnomaly.add(roundToFourPlaces(sin.multiply(BigDecimal("1.916"))))
            .add(roundToFourPlaces(sin2.multiply(BigDecimal("0.020"))).add(BigDecimal("282.634")))
        // Only one 360 is subtracted, and values below zero are left as they are.
        val sunLongitude = roundToFourPlaces(
            if (trueLongitude.toDouble() > 360.0) trueLongitude.subtract(BigDecimal.valueOf(360L)) else trueLongitude
        )
        val sinDelta = roundToFourPlaces(
            BigDecimal.valueOf(Math.sin(toRadians(sunLongitude).toDouble())).multiply(BigDecimal("0.39782"))
        )
        val cosDelta = roundToFourPlaces(
            BigDecimal.valueOf(Math.cos(BigDecimal.valueOf(Math.asin(sinDelta.toDouble())).toDouble()))
        )
        val cosZenith = BigDecimal.valueOf(Math.cos(toRadians(zenith.a).toDouble()))
        val sinLatitude = BigDecimal.valueOf(Math.sin(toRadians(location.extra as BigDecimal).toDouble()))
        val cosLatitude = BigDecimal.valueOf(Math.cos(toRadians(location.extra as BigDecimal).toDouble()))
        val cosLocalHour = roundToFourPlaces(
            cosZenith.subtract(sinDelta.multiply(sinLatitude)).divide(cosDelta.multiply(cosLatitude), 4, mode)
        )
        // the sun never reaches the zenith on this day
        if (!(cosLocalHour.toDouble() < -1.0) && !(cosLocalHour.toDouble() > 1.0)) {
            // The acos result is in radians; the factor 57.29577951308232 converts it to degrees.
            val localHour = roundToFourPlaces(
                roundToFourPlaces(BigDecimal.valueOf(Math.acos(cosLocalHour.toDouble())))
                    .multiply(BigDecimal(57.29577951308232))
            )
            // For a sunrise the angle is taken as 360 - H, so H = 100 gives 260 / 15 = 17.3333.
            val hourAngle = (if (isSunrise) BigDecimal.valueOf(360L).subtract(localHour) else localHour)
                .divide(BigDecimal.valueOf(15L), 4, mode)
            val tanLongitude = roundToFourPlaces(
                roundToFourPlaces(
                    BigDecimal(Math.tan(toRadians(sunLongitude).toDouble())).multiply(BigDecimal(57.29577951308232))
                ).multiply(BigDecimal("0.91764"))
            )
            var rightAscension = roundToFourPlaces(
                roundToFourPlaces(
                    BigDecimal(Math.atan(toRadians(tanLongitude).toDouble())).multiply(BigDecimal(57.29577951308232))
                )
            )
            if (rightAscension.toDouble() < 0.0) {
                rightAscension = rightAscension.add(BigDecimal.valueOf(360L))
            } else if (rightAscension.toDouble() > 360.0) {
                rightAscension = rightAscension.subtract(BigDecimal.valueOf(360L))
            }
            val ninety = BigDecimal.valueOf(90L)
            val floor = RoundingMode.FLOOR
            // This moves the right ascension into the same 90 degree quadrant as the sun
            // longitude. With a longitude of 100 and a right ascension of 280, it becomes 280 + 90
            // - 270 = 100 before being divided by 15.
            val ascensionHours = rightAscension.add(
                sunLongitude.divide(ninety, 0, floor).multiply(ninety)
                    .subtract(rightAscension.divide(ninety, 0, floor).multiply(ninety))
            ).divide(BigDecimal.valueOf(15L), 4, mode)
            val dayOffset = approximateTime.multiply(BigDecimal("0.06571"))
            var localMeanTime = hourAngle.add(ascensionHours).subtract(dayOffset).subtract(BigDecimal("6.622"))
            // Keeps the local mean time within 0 to 24 by adding or removing a single day.
            if (localMeanTime.toDouble() < 0.0) {
                localMeanTime = localMeanTime.add(BigDecimal.valueOf(24L))
            } else if (localMeanTime.toDouble() > 24.0) {
                localMeanTime = localMeanTime.subtract(BigDecimal.valueOf(24L))
            }
            // Calendar field 15 is ZONE_OFFSET in milliseconds, so 7200000 / 3600000 gives 2,
            // rounded to two significant digits.
            var result = roundToFourPlaces(localMeanTime)
                .subtract((location.payload as BigDecimal).divide(BigDecimal.valueOf(15L), 4, mode))
                .add(BigDecimal(calendar.get(15)).divide(BigDecimal(3600000), MathContext(2)))
            if (timeZone.inDaylightTime(calendar.getTime())) {
                result = result.add(BigDecimal.ONE)
            }
            // A result above 24 is brought back by 24. A negative result is returned as it is and
            // is handled by setTimeFromHours.
            return if (result.toDouble() > 24.0) result.subtract(BigDecimal.valueOf(24L)) else result
        }
        return null
    }

    /**
     * Binary search on q over the half-open range from low to high. Computing the midpoint as
     * (high - low) / 2 + low keeps it from overflowing. An empty table, or a character that is not
     * present, returns null.
     */
    public fun findCharEntry(ch: Char): m_2? {
        val entries = this.payload as List<m_2>
        var high = entries.size
        var low = 0
        while (high > low) {
            val index = (high - low) / 2 + low
            val entry = entries[index]
            val code = entry.q
            if (code == ch) {
                return entry
            }
            if (code < ch) {
                low = index + 1
                continue
            }
            high = index
        }
        if (low >= entries.size) {
            return null
        }
        val entry = entries[low]
        if (entry.q != ch) {
            return null
        }
        return entry
    }

    public companion object {
        @JvmStatic
        public fun setTimeFromHours(hours: BigDecimal?, time: Calendar): Calendar? {
            if (hours == null) {
                return null
            }
            val clone = time.clone() as Calendar
            var minutes: BigDecimal = BigDecimal.ZERO
            var value: BigDecimal = hours
            if (value.compareTo(minutes) == -1) {
                value = value.add(BigDecimal.valueOf(24.0))
                clone.add(11, -24)
            }
            val parts: List<String> = value.toPlainString().split(".")
            var hourValue = Integer.parseInt(parts[0])
            val fraction = BigDecimal("0." + parts[1]).multiply(BigDecimal.valueOf(60L))
                .setScale(0, RoundingMode.HALF_EVEN)
            if (fraction.toInt() == 60) {
                hourValue++
            } else {
                minutes = fraction
            }
            clone.set(11, if (hourValue == 24) 0 else hourValue)
            clone.set(12, minutes.toInt())
            clone.set(13, 0)
            clone.set(14, 0)
            clone.setTimeZone(time.getTimeZone())
            return clone
        }

        @JvmStatic
        public fun anyMatches(entity: n_2, collection: Collection<*>): Boolean {
            val iterator = collection.iterator()
            while (iterator.hasNext()) {
                val coordinate = (iterator.next() as oa.k_2).e
                for (i in 0 until entity.a) {
                    if (entity.c[i].d(coordinate)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        public fun toRadians(decimal: BigDecimal): BigDecimal {
            val multiply = decimal.multiply(BigDecimal.valueOf(0.017453292519943295))
            val result = roundToFourPlaces(multiply)
            return result
        }

        @JvmStatic
        public fun roundToFourPlaces(decimal: BigDecimal): BigDecimal {
            val roundingMode = RoundingMode.HALF_EVEN
            return decimal.setScale(4, roundingMode)
        }
    }
}
