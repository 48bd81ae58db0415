/*
 * Parses stored text to Int; non-numeric text throws NumberFormatException.
 */
package com.obrotia.maastokartat.preferences

internal object IntParser : (String) -> Int {
    override fun invoke(s: String): Int {
        return s.toInt()
    }
}
