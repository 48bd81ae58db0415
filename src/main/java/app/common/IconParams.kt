/*
 * Immutable value holding two color ints, a symbol and a title for an icon.
 */
package app.common

data class IconParams(
    val backgroundColor: Int,
    val foregroundColor: Int,
    val symbol: String,
    val title: String
)
