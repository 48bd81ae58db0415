/*
 * Holds the title, subtitle and switch views of one list row and sends row clicks to its adapter.
 */
package app.base2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R

class ItemViewHolder(val adapter: ItemAdapter, itemView: View)
    : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val toggleView: SwitchCompat = itemView.findViewById(R.id.toggle)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Reads the position at click time, so a row moved since binding reports its current
        // position.
        adapter.onItemClicked(bindingAdapterPosition)
    }
}
