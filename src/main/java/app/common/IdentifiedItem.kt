/*
 * Base for stored items, whose itemId doubles as their TimeProvider time and so serves as their
 * adapter ID.
 */
package app.common

import java.util.UUID

abstract class IdentifiedItem : TimeProvider {

    /**
     * Zero means no ID has been assigned yet; see isUnset.
     */
    var itemId: Long = 0

    /** [itemId] under the name most callers read. */
    var id: Long
        get() = itemId
        set(value) { itemId = value }

    var consistencyVersion: Int = 0

    /**
     * Lets IdentifiedAdapter use itemId as both stable ID and lookup key.
     */
    override fun getTimeMillis(): Long = itemId

    var creationTime: Long = 0

    var modificationTime: Long = 0

    /**
     * Each new instance gets its own random UUID string unless it is overwritten.
     */
    var externalId: String = UUID.randomUUID().toString()

    fun isUnset() = itemId == 0L

    /**
     * The palette is parsed once, when the companion object is first used.
     */
    companion object {
        /**
         * Fixed set of colors
         */
        val colors = intArrayOf(
            ColorUtils2.parseTransparentColor("#000000"),
            ColorUtils2.parseTransparentColor("#003050"),
            ColorUtils2.parseTransparentColor("#0050A8"),
            ColorUtils2.parseTransparentColor("#2000FF"),
            ColorUtils2.parseTransparentColor("#C000C0"),
            ColorUtils2.parseTransparentColor("#E00000"),
            ColorUtils2.parseTransparentColor("#A00000"),
            ColorUtils2.parseTransparentColor("#803000"),
            ColorUtils2.parseTransparentColor("#E08000"),
        )
    }
}
