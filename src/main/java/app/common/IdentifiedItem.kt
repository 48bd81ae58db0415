package app.common

import java.util.UUID

abstract class IdentifiedItem : TimeProvider {

    var itemId: Long = 0

    var colorIndex: Int = 0

    override val timeMillis: Long
        get() = itemId

    var startTime: Long = 0

    var endTime: Long = 0

    var uuid: String = UUID.randomUUID().toString()

    fun isUnset() = itemId == 0L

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
