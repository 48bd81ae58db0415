package app.text

/** This string with every [oldChar] replaced by [newChar] (a decimal comma read as a point). */
fun String.replaceChar(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)
