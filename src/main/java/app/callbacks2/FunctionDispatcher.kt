/*
 * Converts one value by selector for x8.d_2 callers, treating primary as that branch's target.
 * Selector 0 serves CallbackDispatcher.y, 1 turns an error into a C8.b_2 result, 2 merges upstream
 * with a subject, 3 wraps a GATT task, 6 recovers from a tile deletion error, and any other
 * selector invokes primary as a function.
 */
package app.callbacks2

import G8.X_2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import ble.CharacteristicErrorSupplier

import java.util.Arrays

import tiles.TileResult
import tiles.TileStorage

class FunctionDispatcher(val selector: Int, val primary: Any?) : x8.d_2 {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val target = primary

        return when (selector) {
            0 -> {
                val upstream = input as t8.g_2
                val cache = target as X_2
                val predicate = z8.b_2.e
                z8.d_2.b("predicate is null", predicate)
                // The cache is filtered with z8.b_2.e before being combined with upstream.
                val filtered = C8.a_2(cache, predicate, 1)
                G8.I_2(upstream, filtered, 1)
            }

            1 -> {
                val error = input as Throwable
                // The characteristic, 3 and the error go into one supplier, so the resulting
                // C8.b_2 carries the error.
                val errorSupplier = CharacteristicErrorSupplier(target as BluetoothGattCharacteristic, 3, error)
                C8.b_2(0, errorSupplier)
            }

            2 -> {
                val upstream = input as t8.g_2
                val subject: t8.g_2 = target as R8.d_2
                val mapped = subject.q(MappingFunction(5))
                z8.d_2.b("other is null", subject)
                val sources = Arrays.asList<t8.g_2>(mapped, G8.I_2(upstream, subject, 3))
                z8.d_2.b("sources is null", sources)
                C8.e_2(2, sources)
            }

            3 -> {
                val task = GattTask(1, target as BluetoothGatt)
                D8.b_2(5, task)
            }

            // A deletion error is logged with the storage name and replaced by a new TileResult,
            // so it does not propagate.
            6 -> {
                val error = input as Throwable
                val storage = target as TileStorage
                timber.log.Timber.e(error, "Failed to delete tile storage: " + storage.name)
                TileResult()
            }

            // Remaining selectors forward to a wrapped Kotlin function
            else -> (target as (Any?) -> Any?).invoke(input)
        }
    }
}
