package app.offlinemaps

import androidx.annotation.StringRes
import app.common.Identifiable

/**
 * Data class to hold information for the saved maps list.
 */
data class QuameRixListData(
    override val id: Long,
    val title: String,
    @get:StringRes
    val tileSourceNameResId: Int?,
    val size: Long,
    val progressPercent: Int,
) : Identifiable
