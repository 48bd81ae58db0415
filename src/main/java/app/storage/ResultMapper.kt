/*
 * Implements d_2 by casting the wrapped function to the class that kind selects, then casting its
 * result as well.
 */
package app.storage

import app.heartrate.HeartRateServiceCallback
import app.location.MapSettingsLambda
import app.streams.StreamLambda
import app.quavatec.BaseQuavaTec
import app.quavatec.StorageFactory
import app.quavatec.StorageListMapper
import app.quavatec.TileStats
import t8.i_2
import t8.p_2
import x8.d_2

internal class ResultMapper(
    private val kind: Int,
    private val function: Function1<Any?, Any?>
) : d_2 {
    /**
     * Neither cast is checked at construction. A kind paired with the wrong function class, or a
     * result of another type, throws ClassCastException here. For example, kind 5 needs a
     * StorageFactory that returns a BaseQuavaTec, and a null result also fails these non-null
     * casts.
     */
    override fun apply(value: Any): Any? = when (kind) {
        0 -> (function as MapSettingsLambda).invoke(value) as TileStats
        1 -> (function as MapSettingsLambda).invoke(value) as i_2
        2 -> (function as HeartRateServiceCallback).invoke(value) as i_2
        3 -> (function as MapSettingsLambda).invoke(value) as p_2
        4 -> (function as StreamLambda).invoke(value) as List<*>
        5 -> (function as StorageFactory).invoke(value) as BaseQuavaTec
        6 -> (function as StorageListMapper).invoke(value) as List<*>
        7 -> (function as StorageFactory).invoke(value) as p_2
        8 -> (function as MapSettingsLambda).invoke(value) as i_2
        // Kind 9 and any unlisted kind, negative ones included, all cast a StreamLambda result to
        // i_2.
        9 -> (function as StreamLambda).invoke(value) as i_2
        else -> (function as StreamLambda).invoke(value) as i_2
    }
}
