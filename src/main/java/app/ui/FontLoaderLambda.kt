/*
 * Groups three unrelated four-argument callbacks behind one class; kind picks the branch and value
 * holds that branch's captured object. Kind 0 runs composable item content, kind 1 resolves a
 * typeface through a font loader and its cache, and any other kind traces a SQLite query before
 * building a cursor for it.
 */
package app.ui

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

class FontLoaderLambda(
    private val kind: Int,
    private val value: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> run {
            val token = p1 as ItemScope
            val index = p2 as Int
            val signal = p3 as Composer
            val changed = p4 as Int
            // If the mask-6 bits are clear, this adds 4 when the token changed and 2 otherwise;
            // for example, changed 0 with an unchanged token gives 2.
            val changed2 = (if (changed and 6 != 0) changed else changed or (if (signal.changed(token)) 4 else 2))
            // Content is skipped only when changed2 and 0x83 equals 130 while the composer is
            // skipping, so the 2 from the example above still runs it.
            if (changed2 and 0x83 != 130 || !signal.skipping()) {
                (value as ComposableContent).invoke(token, signal, (changed2 and 0xE))
            } else {
                signal.skipToGroupEnd()
            }
            Unit
        }
        1 -> run {
            val holder = p1 as FontRequest
            val descriptor = p2 as FontWeight
            val width = (p3 as FontStyle).value
            val engine = (p4 as FontSynthesis).value
            val provider = value as FontHolder
            val host = provider.loader
            val step = host.settings.weightDelta
            // Shift the requested weight by the adjustment, kept within 1..1000
            val face = if (step == 0 || step == Int.MAX_VALUE) descriptor else FontWeight((descriptor.weight + step).coerceIn(1, 1000))
            val target = host.load(FontRequestParams(holder, face, width, engine, null))
            // A finished result carries the typeface; anything else is cached and resolved through the wrapper
            val target2 = if (target is FontResult) target.value as Typeface else FontCacheWrapper(target, provider.cache).also {
                // The new wrapper replaces provider.cache before create() runs, so the next load
                // through this provider sees it.
                provider.cache = it
            }.create()
            target2
        }
        else -> run {
            val connection = p1 as SQLiteDatabase
            val driver = p2 as SQLiteCursorDriver
            val normalized = p3 as String
            val resolver = p4 as SQLiteQuery
            (value as QueryTracer).trace(QueryCallback(resolver))
            SQLiteCursor(driver, normalized, resolver)
        }
    }
}
