package app.map3

import A3.a_2
import B3.l_2
import B3.t_2
import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.format.DurationFormatter
import app.location.Resultable
import app.serial.JsonReader2
import app.serial.JsonWriter2
import app.serial.ValueAdapter
import app.serial.ValueCodec
import app.stats.HeartRateStatsFragment
import app.track.TrackInfoListener
import app.track.TrackInfoRow
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.auth.h_2
import com.google.android.gms.internal.auth.n_2
import com.google.android.gms.internal.auth.o1_2
import com.google.android.gms.internal.auth.q1_2
import com.google.android.gms.internal.auth.u1_2
import com.google.android.gms.internal.auth.zzbw
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailFragment
import e3.w_2
import `j$`.util.Objects
import java.io.EOFException
import java.net.ProtocolException
import java.util.Collections
import n.e0_2
import s3.B_2
import s3.I_2
import s3.d0_2
import v3.F_2

// Holds one of several small callbacks; [kind] tells which one [payload] belongs to.
// Kind 25 keeps a pair of kind 26 slots, kind 26 keeps an int array where -1 marks an unset value.
class TaggedPayload(@JvmField val kind: Int, @JvmField var payload: Any?) :

    Resultable,
    ValueCodec,
    e3.p_2,
    f3.c_2,
    TrackInfoListener,
    n.F0_2,
    OnApplyWindowInsetsListener,
    n.b0_2,
    e3.k_2 {

    constructor(exception: Exception) : this(2, exception) {
        payload = exception
    }

    constructor(owner: com.google.android.gms.internal.auth.b_2, request: zzbw) : this(10, request)

    constructor(flag: Boolean) : this(25, 0.toByte())

    constructor(kind: Int, marker: Byte) : this(kind, null) {
        when (kind) {
            25 -> {
                val slots = arrayOfNulls<TaggedPayload>(2)
                payload = slots
                slots[0] = TaggedPayload(-1)
                slots[1] = TaggedPayload(-1)
            }

            26 -> {
                allocate(3)
                val values = payload as IntArray
                values[0] = -1
                values[1] = -1
                values[2] = -1
            }
        }
    }

    constructor(value: Int) : this(26, null) {
        allocate(1)
        (payload as IntArray)[0] = value
    }

    // Copies the int slots of another kind 26 instance.
    constructor(source: TaggedPayload, marker: Byte) : this(26, null) {
        allocate((source.payload as IntArray).size)
        val values = payload as IntArray
        for (i in values.indices) {
            values[i] = (source.payload as IntArray)[i]
        }
    }

    constructor(index: Int, value: Int) : this(25, null) {
        val slots = arrayOfNulls<TaggedPayload>(2)
        payload = slots
        slots[0] = TaggedPayload(-1)
        slots[1] = TaggedPayload(-1)
        (slots[index]!!.payload as IntArray)[0] = value
    }

    // Copies both slots of another kind 25 instance.
    constructor(source: TaggedPayload) : this(25, null) {
        val slots = arrayOfNulls<TaggedPayload>(2)
        payload = slots
        val sourceSlots = source.payload as Array<TaggedPayload?>
        slots[0] = TaggedPayload(sourceSlots[0]!!, 0.toByte())
        slots[1] = TaggedPayload(sourceSlots[1]!!, 0.toByte())
    }

    fun isUnset(): Boolean {
        for (value in payload as IntArray) {
            if (value != -1) {
                return false
            }
        }
        return true
    }

    fun mergeFrom(other: TaggedPayload) {
        for (i in 0 until 2) {
            val slots = payload as Array<TaggedPayload?>
            val current = slots[i]
            val otherSlots = other.payload as Array<TaggedPayload?>
            if (current == null && otherSlots[i] != null) {
                slots[i] = TaggedPayload(otherSlots[i]!!, 0.toByte())
            } else {
                // fill the unset values of this slot from the other one, widening to three values if needed
                val target = current!!
                val source = otherSlots[i]!!
                val sourceValues = source.payload as IntArray
                val currentValues = target.payload as IntArray
                if (sourceValues.size > currentValues.size) {
                    target.payload = intArrayOf(currentValues[0], -1, -1)
                }
                val values = target.payload as IntArray
                for (j in values.indices) {
                    if (values[j] == -1 && j < sourceValues.size) {
                        values[j] = sourceValues[j]
                    }
                }
            }
        }
    }

    fun postRefresh() {
        (payload as w_2).o.n.post(t_2(12, this))
    }

    fun fillUnset(idx: Int, value: Int) {
        val values = (payload as Array<TaggedPayload>)[idx].payload as IntArray
        for (index in values.indices) {
            if (values[index] == -1) {
                values[index] = value
            }
        }
    }

    fun applyLayout(index: Int, right: Int, bottom: Int, top: Int) {
        e0_2.m(payload as e0_2, index, right, bottom, top)
    }

    fun setValues(sizes: IntArray, flag: Int) {
        e0_2.n(payload as e0_2, sizes, flag)
    }

    fun setMode(mode: Int) {
        e0_2.o(payload as e0_2, mode)
    }

    fun setFirst(idx: Int, value: Int) {
        (((payload as Array<TaggedPayload>)[idx]).payload as IntArray)[0] = value
    }

    fun setClassifier(classifier: TextClassifier?) {
        e0_2.p(payload as e0_2, classifier)
    }

    fun queryToMap(): Any {
        val client = payload as n_2
        val cursor = client.a.query(client.b, n_2.h, null, null, null)
            ?: return Collections.emptyMap<Any?, Any?>()
        val mapData: MutableMap<String?, String?>
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<Any?, Any?>()
            }
            // small results go into the compact map
            mapData = if (count <= 256) s.e_2(count) else HashMap(count, 1.0f)
            while (cursor.moveToNext()) {
                mapData.put(cursor.getString(0), cursor.getString(1))
            }
        } finally {
            cursor.close()
        }
        return mapData
    }

    override fun a(result: ConnectionResult) {
        val apiClient = payload as a_2
        if (result.a()) {
            apiClient.a(null, apiClient.x)
            return
        }
        val listener = apiClient.o
        if (listener != null) {
            (listener.q as d3.p_2).k(result)
        }
    }

    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            10 -> {
                val authClient = client as o1_2
                val closure = source as l_2
                val recorder = authClient.q() as q1_2
                val callback = u1_2(0, closure)
                val data = Parcel.obtain()
                data.writeInterfaceToken(recorder.e)
                data.writeStrongBinder(callback)
                h_2.b(data, payload as zzbw)
                recorder.k(data, 2)
            }

            17 -> {
                val telemetryClient = client as h3.d_2
                val closure = source as l_2
                val rosterImpl = telemetryClient.q() as h3.a_2
                val data = Parcel.obtain()
                data.writeInterfaceToken(rosterImpl.e)
                val telemetry = payload as TelemetryData?
                if (telemetry == null) {
                    data.writeInt(0)
                } else {
                    data.writeInt(1)
                    telemetry.writeToParcel(data, 0)
                }
                try {
                    rosterImpl.d.transact(1, data, null, 1)
                } finally {
                    data.recycle()
                }
                closure.a(null)
            }

            27 -> {
                val closure = source as l_2
                val locationClient = client as I_2
                locationClient.A(payload as LastLocationRequest, closure)
            }

            else -> {
                val closure = source as l_2
                val locationClient = client as I_2
                val hasFeature = locationClient.z(F_2.e)
                val location = payload as Location
                if (hasFeature) {
                    val proxy = locationClient.q() as d0_2
                    val stub = B_2(null, closure)
                    val parcel = proxy.k()
                    s3.p_2.b(parcel, location)
                    parcel.writeStrongBinder(stub)
                    proxy.n(parcel, 85)
                } else {
                    val proxy2 = locationClient.q() as d0_2
                    val parcel = proxy2.k()
                    s3.p_2.b(parcel, location)
                    proxy2.n(parcel, 13)
                    closure.a(null)
                }
            }
        }
    }

    override fun exception(): Exception {
        return payload as Exception
    }

    override fun isResolvable(): Boolean {
        val exception = payload as Exception
        val apiException = exception as? d3.i_2
        return apiException != null && apiException.q.q == 6
    }

    override fun d(request: m.l_2, response: m.n_2) {
        val dispatcher = payload as m.f_2
        dispatcher.x.removeCallbacksAndMessages(null)
        val pending = dispatcher.z
        val size = pending.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (request === (pending.get(index) as m.e_2).b) {
                break
            }
            index += 1
        }
        if (index == -1) {
            return
        }
        index += 1

        val next = if (index < pending.size) pending.get(index) as m.e_2 else null

        val task = m.d_2(this, next, response, request)

        val uptime = SystemClock.uptimeMillis() + 200L
        dispatcher.x.postAtTime(
            task, request, uptime
        )
    }

    override fun resolve(activity: Activity) {
        try {
            val exception = payload as Exception
            val status = exception as? d3.v_2
            if (status != null) {
                val intent = status.q.u
                if (intent != null) {
                    f3.n_2.g(intent)
                    activity.startIntentSenderForResult(intent.intentSender, 0, null, 0, 0, 0)
                }
            }
        } catch (exception: Exception) {
        }
    }

    override fun f(flags: Int) {
    }

    override fun g(value: Int) {
    }

    override fun h(request: m.l_2, response: m.n_2) {
        (payload as m.f_2).x.removeCallbacksAndMessages(request)
    }

    override fun i(): Boolean {
        return false
    }

    override fun j(count: Int, minFlexVal: Float) {
    }

    override fun k(callback: Any?) {
        (callback as v3.c_2).onLocationAvailability(payload as LocationAvailability)
    }

    override fun onApplyWindowInsets(v: View, other: WindowInsetsCompat): WindowInsetsCompat {
        val coordinator = payload as CoordinatorLayout
        var insets = other

        if (!Objects.equals(coordinator.mLastInsets, other)) {
            coordinator.mLastInsets = other
            val topSystem = other.systemWindowInsetTop > 0
            coordinator.mDrawStatusBarBackground = topSystem
            coordinator.setWillNotDraw(!topSystem && coordinator.background == null)

            if (!other.isConsumed) {
                val child = coordinator.childCount
                for (i in 0 until child) {
                    val childView = coordinator.getChildAt(i)
                    val behavior = (childView.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (ViewCompat.getFitsSystemWindows(childView) && behavior != null) {
                        @Suppress("UNCHECKED_CAST")
                        insets = (behavior as CoordinatorLayout.Behavior<View>)
                            .onApplyWindowInsets(coordinator, childView, insets)
                        if (insets.isConsumed) {
                            break
                        }
                    }
                }
            }
            coordinator.requestLayout()
        }
        return insets
    }

    fun getCount(): Int {
        return e0_2.d(payload as e0_2)
    }

    fun getLength(): Int {
        return e0_2.f(payload as e0_2)
    }

    fun getOffset(): Int {
        return e0_2.i(payload as e0_2)
    }

    override fun onRowClicked(row: TrackInfoRow) {
        val data = row.rowData
        val fragment = payload as RecordedTrackDetailFragment

        if (data != null && data.heartRateSamples != 0) {
            val trackId = fragment.mapItem.id
            val statsFragment = HeartRateStatsFragment()
            val bundle = Bundle()
            bundle.putLong("trackId", trackId)
            bundle.putParcelable("rowData", data)
            statsFragment.arguments = bundle
            statsFragment.show(fragment.r(), "HeartRateStatsFragment")
        }
    }

    override fun write(writer: JsonWriter2, value: Any) {
        val values = value as List<*>
        for (item in values) {
            (payload as ValueAdapter).write(writer, item)
        }
    }

    @Throws(EOFException::class, ProtocolException::class)
    override fun read(source: JsonReader2): Any {
        val mapData = ArrayList<Any?>()
        while (source.peek() != null) {
            mapData.add((payload as ValueAdapter).read(source))
        }
        return mapData
    }

    fun getValues(): IntArray? {
        return e0_2.j(payload as e0_2)
    }

    fun getStride(): Int {
        return e0_2.k(payload as e0_2)
    }

    override fun toString(): String {
        when (kind) {
            25 -> {
                val buf = StringBuffer()
                val slots = payload as Array<TaggedPayload?>
                if (slots[0] != null) {
                    buf.append("A:")
                    buf.append(slots[0].toString())
                }
                if (slots[1] != null) {
                    buf.append(" B:")
                    buf.append(slots[1].toString())
                }
                return buf.toString()
            }

            26 -> {
                val buf = StringBuffer()
                val values = payload as IntArray
                if (values.size > 1) {
                    buf.append(DurationFormatter.format(values[1]))
                }
                buf.append(DurationFormatter.format((payload as IntArray)[0]))
                if ((payload as IntArray).size > 1) {
                    buf.append(DurationFormatter.format((payload as IntArray)[2]))
                }
                return buf.toString()
            }

            else -> return super.toString()
        }
    }

    fun getFirstAt(idx: Int): Int {
        val values = (payload as Array<TaggedPayload>)[idx].payload as IntArray
        return if (values.size > 0) values[0] else -1
    }

    override fun onSettingsChanged() {
        val fragment = payload as RecordedTrackDetailFragment
        fragment.preferences.trackInfoMode = fragment.trackInfoView.selectedMode
        fragment.preferences.trackInfoSegmentLength = fragment.trackInfoView.selectedSegmentLength
        fragment.preferences.trackInfoShowSpeed = fragment.trackInfoView.showSpeed
    }

    fun getValueAt(row: Int, col: Int): Int {
        val values = (payload as Array<TaggedPayload>)[row].payload as IntArray
        return if (col < values.size) values[col] else -1
    }

    fun getClassifier(): TextClassifier? {
        return e0_2.l(payload as e0_2)
    }

    fun allocate(size: Int) {
        payload = IntArray(size)
        val values = payload as IntArray
        for (i in values.indices) {
            values[i] = -1
        }
    }

    fun hasExtended(): Boolean {
        val mapOfData = payload as Array<TaggedPayload>
        return (mapOfData[0].payload as IntArray).size > 1 || (mapOfData[1].payload as IntArray).size > 1
    }
}
