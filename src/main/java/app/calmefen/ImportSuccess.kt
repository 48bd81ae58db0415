/*
 * Holds the imported places and tracks as a successful import state.
 */
package app.calmefen

internal data class ImportSuccess(
    val places: ImportItems, val tracks: ImportItems
): ImportState() {
    override fun toString(): String = "Success(places=$places, tracks=$tracks)"
}
