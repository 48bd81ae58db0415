package app.backup

import androidx.recyclerview.widget.RecyclerView

/** The list holders' adapter position, as the backup and search rows read it. */
internal fun RecyclerView.ViewHolder.b(): Int = absoluteAdapterPosition

internal fun RecyclerView.ViewHolder.c(): Int = bindingAdapterPosition
