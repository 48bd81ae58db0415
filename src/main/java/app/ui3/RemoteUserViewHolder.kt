/*
 * Holds the views of one remote user row and forwards taps to the adapter: a click goes to
 * onItemClicked, a long click to the adapter's listener.
 */
package app.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R

class RemoteUserViewHolder(
    val adapter: RemoteUserAdapter,
    view: View
) : RecyclerView.ViewHolder(view),
    View.OnClickListener,
    View.OnLongClickListener {

    val symbolView: ImageView = view.findViewById(R.id.text_view)
    val nameView: TextView = view.findViewById(R.id.name_view)
    val colorBar: View = view.findViewById(R.id.size_bar)
    val distanceView: TextView = view.findViewById(R.id.description_view)
    val switchView: SwitchCompat = view.findViewById(R.id.switch_view)

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION while the holder has no adapter
        // position, and it is passed on as is.
        adapter.onItemClicked(bindingAdapterPosition)
    }

    override fun onLongClick(v: View): Boolean {
        val position = bindingAdapterPosition
        val listener = adapter.listener
        // Without a listener the long click returns false and is not consumed.
        return listener?.onItemLongClick(position) ?: false
    }
}
