package app.gpx

import app.common.IdentifiedItem

/** What places and tracks share, as stored in their tables and written to GPX. */
abstract class GpxItem : IdentifiedItem() {
    var title: String = ""
    var description: String = ""
    var url: String = ""
    var symbol: String = ""
    var timestamp: Long = 0
    var groupId: Long? = null
    var color: Int = 0

    companion object {
        /** The drawable of [symbol] (`symbol_<name>`), or the flag when no drawable has that name. */
        fun iconResource(context: android.content.Context, symbol: String): Int {
            val id = context.resources.getIdentifier("symbol_$symbol", "drawable", context.packageName)
            return if (id != 0) id else com.obrotia.maastokartat.R.drawable.symbol_flag
        }
    }
}
