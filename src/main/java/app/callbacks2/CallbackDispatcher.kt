/*
 * Routes callbacks from several interfaces through one class whose three untyped slots, primary,
 * secondary and tertiary, are cast to whatever each callback needs; apply and run pick a branch by
 * selector, and the other methods ignore it. b stores an event and then notifies a scheduler.
 * apply either rebuilds stored events from a cursor, joining chunked payloads, or turns
 * dropped-event counts into a metrics object. y chains a GATT write onto an upstream stage and
 * hands the shared follow-up to FunctionDispatcher, while m and f choose between showing a dialog
 * and starting an intent. A slot of the wrong type fails at its cast.
 */
package app.callbacks2

import G8.X_2
import G8.o0_2
import G8.p0_2

import android.app.AlertDialog
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.preference.Preference

import app.backup2.BackupManager
import backup.PreferenceDialogListener
import app.backup.SignInDismissListener

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.SnapshotCompleteCallback
import com.mapbox.maps.SnapshotOverlayCallback
import com.mapbox.maps.SnapshotResultCallback
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.obrotia.maastokartat.preferences.LinkedApp
import com.obrotia.maastokartat.preferences.SettingsFragment

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import app.track.DialogClickListener2

/**
 * The only state is the four constructor values, and none of them change, so every call reads the
 * slots by position, for example f takes the BackupManager from primary and the client from
 * tertiary.
 */
class CallbackDispatcher(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val selector: Int,
) : t8.j_2,
    W2.b_2,
    B3.f_2,
    V2.n_2,
    SnapshotCompleteCallback,
    QueryRenderedFeaturesCallback,
    Z1.l_2 {

    /**
     * Storing comes first: the event is written through the store taken from the scheduler's d,
     * and only then is the scheduler's a called with the context, 1 and false; the method returns
     * null whatever the store returns.
     */
    override fun b(): Any? {
        val scheduler = primary as T2.a_2
        val store = scheduler.d as V2.p_2

        val transportContext = secondary as N2.r_2
        // The priority is read only for the debug check below.
        val priority = transportContext.c()
        val event = tertiary as N2.l_2

        event.g()
        if (Log.isLoggable(R2.a_2.c("SQLiteEventStore"), Log.DEBUG)) {
            StringBuilder("Storing event with priority=").append(priority)
        }

        // store.g runs the Q5.b_2 built from store, event and context, and its result must be a
        // Long or the cast throws.
        val rowId = store.g(Q5.b_2(store, event, transportContext, 1)) as Long

        if (rowId >= 1L) {
            V2.c_2(rowId, transportContext, event)
        }

        (scheduler.a as U2.e_2)
            .a(transportContext, 1, false)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // Selector 3 fills the list in secondary and returns null; any other selector returns the
        // metrics built from tertiary.
        return when (selector) {
            // Reads stored events, joining their payload chunks when not stored inline
            3 -> {
                // Expected columns: 0 row id, 1 transport name, 2 and 3 longs for d and e, 4
                // encoding name, 5 inline payload, 6 nullable int, 7 inline flag.
                val cursor = input as Cursor
                val store = primary as V2.p_2
                while (cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    // A non-zero flag means the whole payload sits in column 5; zero means it is
                    // split across event_payloads rows.
                    val inline = cursor.getInt(7) != 0
                    val builder = N2.b_2()
                    // Each row gets its own map, so built events never share one.
                    builder.f = HashMap<Any?, Any?>()
                    // A null transport name throws and stops the loop, and rows already added stay
                    // in the list.
                    builder.a = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.d = cursor.getLong(2)
                    builder.e = cursor.getLong(3)

                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to the store's default x.
                        val encoding: K2.b_2 =
                            if (encodingName == null) V2.p_2.x
                            else K2.b_2(encodingName)
                        val eventPayload = cursor.getBlob(5)
                        builder.c = N2.k_2(encoding, eventPayload)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding: K2.b_2 =
                            if (encodingName == null) V2.p_2.x
                            else K2.b_2(encodingName)
                        // Chunks for this row id are read in sequence_num order and joined, for
                        // example chunks of 3 and 5 bytes give an 8-byte payload with the second
                        // chunk starting at offset 3.
                        val eventPayload = store.a().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(rowId.toString()),
                            null /* groupBy */,
                            null /* having */,
                            "sequence_num")
                            .use { payloads ->
                                val blocks = ArrayList<ByteArray>()
                                // The first pass only sums sizes so the result array can be
                                // allocated once; use closes the chunk cursor even on failure.
                                var totalSize = 0
                                while (payloads.moveToNext()) {
                                    val block = payloads.getBlob(0)
                                    blocks.add(block)
                                    totalSize += block.size
                                }
                                // With no chunk rows the payload is an empty array.
                                val result = ByteArray(totalSize)
                                var offset = 0
                                for (i in 0 until blocks.size) {
                                    val block = blocks.get(i)
                                    System.arraycopy(block, 0, result, offset, block.size)
                                    offset += block.size
                                }
                                result
                            }
                        builder.c = N2.k_2(encoding, eventPayload)
                    }

                    // A null in column 6 leaves b at the builder's default.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6)
                    }
                    // Every row becomes a V2.c_2 with its row id and the shared context from
                    // tertiary, appended in cursor order.
                    val event = builder.c()
                    val transportContext = tertiary as N2.r_2
                    (secondary as ArrayList<Any?>).add(V2.c_2(rowId, transportContext, event))
                }
                null
            }
            // Groups dropped-event counts by log source and completes the client metrics
            else -> {
                // Expected columns: 0 log source, 1 reason code, 2 dropped count.
                val cursor = input as Cursor
                val store = primary as V2.p_2
                val transports = secondary as HashMap<Any?, Any?>
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Codes 0 to 6 map directly; any other code, such as 9, is logged and counted
                    // as REASON_UNKNOWN.
                    val reason = when (reasonCode) {
                        0 -> Q2.f_2.REASON_UNKNOWN
                        1 -> Q2.f_2.MESSAGE_TOO_OLD
                        2 -> Q2.f_2.CACHE_FULL
                        3 -> Q2.f_2.PAYLOAD_TOO_BIG
                        4 -> Q2.f_2.MAX_RETRIES_REACHED
                        5 -> Q2.f_2.INVALID_PAYLOD
                        6 -> Q2.f_2.SERVER_ERROR
                        else -> {
                            R2.a_2.a(
                                reasonCode,
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                            )
                            Q2.f_2.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // A source's list is created on its first row, and later rows for that source
                    // append further entries, one per reason row.
                    if (!transports.containsKey(logSource)) {
                        transports[logSource] = ArrayList<Any?>()
                    }
                    val events = transports[logSource] as MutableList<Any?>
                    val dropped = Q2.e_2()
                    dropped.b = reason
                    dropped.a = count
                    events.add(dropped.a())
                }
                val metrics = tertiary as Q2.a_2
                // Each source becomes one entry in metrics.b only after all rows are read; HashMap
                // iteration leaves the order of sources unspecified.
                for (entry in transports.entries) {
                    val sourceMetrics = Q2.h_2()
                    sourceMetrics.a = entry.key as String?
                    sourceMetrics.b = entry.value as MutableList<Any?>?
                    metrics.b.add(sourceMetrics.a())
                }
                // The value from store.t.a() feeds V2.m_2, which store.g runs to produce
                // metrics.a.
                val now = store.t.a()
                metrics.a = store.g(V2.m_2(now)) as Q2.m_2
                val globalMetrics = Q2.c_2()
                val storageMetrics = Q2.j_2()
                // Storage size in bytes is page_size times page_count, for example 4096 times 10
                // pages gives 40960.
                val pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
                storageMetrics.a = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                storageMetrics.b = V2.f_2.a.b
                globalMetrics.a = storageMetrics.a()
                metrics.c = globalMetrics.a()
                // metrics.d is whatever store.w currently holds, possibly null.
                metrics.d = store.w.get() as String?
                metrics.a()
            }
        }
    }

    /**
     * Returns true in both branches: a linked app that is not installed gets a dialog, an
     * installed one has its intent started through the fragment.
     */
    override fun m(preference: Preference): Boolean {
        val linkedApp = primary as LinkedApp
        val installed = linkedApp.installed
        val fragment: Fragment = secondary as SettingsFragment

        if (!installed) {
            // The message formats one string resource with another as its argument.
            val message = fragment.getString(2131952217, fragment.getString(2131951668))
            val builder = g.j_2((tertiary as Preference).q)
            builder.j(2131952218)
            builder.a.f = message
            // The first button gets a listener holding the fragment and the linked app; the second
            // closes through DialogClickListener2.
            builder.i(2131951708, PreferenceDialogListener(fragment, 2, linkedApp))
            builder.g(2131951709, DialogClickListener2(5))
            builder.l()
        } else {
            fragment.k0(linkedApp.intent, null)
        }
        return true
    }

    /**
     * Mode 1 returns upstream unchanged, mode 2 shares a single write with a follow-up stage, and
     * any other mode simply chains the write after upstream.
     */
    override fun y(upstream: t8.g_2): t8.i_2 {
        var result: t8.g_2 = upstream

        val mode = v.j_2.c(1)
        if (mode != 1) {
            val characteristic = primary as BluetoothGattCharacteristic
            val connection = secondary as GattConnection
            val value = tertiary as ByteArray
            if (mode != 2) {
                val write = GattOperations.write(characteristic, connection, value)
                z8.d_2.b("next is null", result)
                result = F8.b_2(write, 0, result)
            } else {
                // Shares a single write between the upstream and the follow-up stage
                val write = GattOperations.write(characteristic, connection, value)
                // A write that is an A8.a_2 supplies its own completion through b(); any other is
                // wrapped by C8.e_2.
                val completion: t8.g_2 = if (write is A8.a_2) write.b() else C8.e_2(0, write)
                // The observer and the connectable hold the same reference, so both see one shared
                // value.
                val reference = AtomicReference<Any?>()
                val observer = o0_2(reference)
                val connectable = p0_2(observer, completion, reference)
                val scheduler = z8.b_2.d
                val connected = G8.c_2(connectable, 2, scheduler)
                // The same cache goes into both the combined stage and FunctionDispatcher selector
                // 0, which filters it again for each upstream, so the write is made once and
                // reused.
                val cache = X_2(connected)
                result = G8.I_2(result, cache, 1).q(FunctionDispatcher(0, cache))
            }
        }
        return result
    }

    override fun run(expected: Expected<*, *>) {
        when (selector) {
            // Selector 5 completes a snapshot; every other selector passes the result to the
            // annotation manager together with a latch from secondary.
            5 -> Snapshotter.b(
                primary as Snapshotter,
                secondary as SnapshotResultCallback,
                tertiary as SnapshotOverlayCallback,
                expected
            )
            else -> AnnotationManagerImpl.b(
                primary as AnnotationManagerImpl,
                secondary as CountDownLatch,
                tertiary as kotlin.jvm.internal.K_2,
                expected
            )
        }
    }

    /**
     * The intent depends on client.g(): 3 gives a fallback intent with the APPAUTH_SIGN_IN action,
     * 4 a plain intent, and any other non-zero value an intent with the NO_IMPL action.
     */
    override fun f(exception: Exception) {
        val client = tertiary as b3.a_2
        val implementation = client.g()
        val implementationIndex = implementation - 1
        // An implementation value of 0 stands for a missing value
        if (implementation == 0) {
            // Nothing is shown or launched when this throws.
            throw NullPointerException()
        }
        val apiOptions = client.d
        val clientContext = client.a
        val intent: Intent
        if (implementationIndex != 2) {
            if (implementationIndex != 3) {
                val options = apiOptions as GoogleSignInOptions
                c3.m_2.a.b("getNoImplementationSignInIntent()")
                intent = c3.m_2.a(clientContext, options)
                intent.setAction("com.google.android.gms.auth.NO_IMPL")
            } else {
                intent = c3.m_2.a(clientContext, apiOptions as GoogleSignInOptions)
            }
        } else {
            val options = apiOptions as GoogleSignInOptions
            c3.m_2.a.b("getFallbackSignInIntent()")
            intent = c3.m_2.a(clientContext, options)
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
        }
        val backupManager = primary as BackupManager
        val applicationName = backupManager.appName
        val context: Context = secondary as b.h_2
        val preferences = backupManager.preferences
        // The intro dialog appears until the flag is set; afterwards the sign-in launcher is used
        // directly.
        if (!preferences.backupIntroShown) {
            // The flag is set before showing, so a dialog that fails to show is not retried and
            // the next call launches sign-in.
            preferences.backupIntroShown = true
            runCatching {
                // Dismissing the dialog hands the prepared intent to SignInDismissListener
                // together with the BackupManager.
                AlertDialog.Builder(context)
                    .setTitle(context.getString(2131951672, applicationName))
                    .setMessage(context.getString(2131951671, applicationName))
                    .setPositiveButton(2131951711, DialogClickListener2(3))
                    .setOnDismissListener(SignInDismissListener(backupManager, intent))
                    .create()
                    .show()
            }.onFailure {
                // Failures are only logged, so the callback never throws from here.
                timber.log.Timber.w(it, "Failed to show backup intro dialog")
            }
        } else {
            runCatching {
                backupManager.signInLauncher.a(intent)
            }.onFailure {
                timber.log.Timber.w(it, "Failed to launch sign-in flow")
            }
        }
    }
}
