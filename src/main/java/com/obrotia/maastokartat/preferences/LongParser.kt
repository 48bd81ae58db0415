/*
 * Parses stored text to Long; non-numeric or out-of-range text throws NumberFormatException.
 */
package com.obrotia.maastokartat.preferences

internal object LongParser : (String) -> Long {
    override fun invoke(s: String): Long {
        return s.toLong()
    }
}
